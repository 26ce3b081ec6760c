/*
 * Hosts the four bottom tabs. A click marks only that tab as selected and replaces the content
 * frame with a fresh instance of its fragment class. Login and logout events from the default
 * EventBus only set a flag; the next onResume detaches and reattaches the shown fragment so its
 * view is rebuilt. Registration happens in onCreate and is undone in onDestroy.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvalia.exam.R;
import com.solvalia.exam.eventMsg.LoginOutSuccess;
import com.solvalia.exam.eventMsg.LoginSuccess;
import com.solvalia.exam.fragments.InformationFragment;
import com.solvalia.exam.fragments.MainFragment;
import com.solvalia.exam.fragments.MineFragment;
import com.solvalia.exam.fragments.PaperFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面：首页、试卷、资讯、我的四个标签
 */
public class MainActivity extends BaseActivity {

    @BindViews({R.id.tv_tab_main, R.id.tv_tab_paper, R.id.tv_tab_information, R.id.tv_tab_mine})
    List<TextView> tabs;
    /**
     * Ordered to match the tabs list: the tab at index i opens fragments[i].
     */
    private final Class<?>[] fragments = {MainFragment.class, PaperFragment.class, InformationFragment.class, MineFragment.class};
    private Fragment shown;
    private boolean loginChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        showTab(0);
    }

    @OnClick({R.id.tv_tab_main, R.id.tv_tab_paper, R.id.tv_tab_information, R.id.tv_tab_mine})
    public void onClick(View view) {
        // The clicked view is one of the bound tab views, so indexOf yields 0 to 3.
        showTab(tabs.indexOf(view));
    }

    private void showTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
        // 每次打开标签都用新的实例：标签页把列表和页码存在字段里，沿用旧实例会再加载已有的数据
        shown = Fragment.instantiate(this, fragments[index].getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, shown).commit();
    }

    /**
     * 登录或退出后，回到本界面时重新显示当前标签
     */
    @Subscribe
    public void onEvent(Object event) {
        // The handler subscribes to Object, so every event posted on the default bus arrives here;
        // only the two login types set the flag.
        if (event instanceof LoginSuccess || event instanceof LoginOutSuccess) {
            loginChanged = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loginChanged) {
            loginChanged = false;
            // Detaching and then attaching tears down and recreates the fragment's view on the
            // same instance, unlike showTab, which makes a new instance.
            getSupportFragmentManager().beginTransaction().detach(shown).attach(shown).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
