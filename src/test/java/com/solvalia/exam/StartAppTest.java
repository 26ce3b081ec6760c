/*
 * Launches MainActivity through the AppTest helpers and checks the launcher screen. The ad
 * ViewPager must end up with three pages. Each of the four tab views must show its fragment class
 * and title and be marked selected. texts() walks the view tree so the first screen's visible text
 * can be printed.
 */
package com.solvalia.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.solvalia.exam.activities.MainActivity;
import com.solvalia.exam.fragments.InformationFragment;
import com.solvalia.exam.fragments.MainFragment;
import com.solvalia.exam.fragments.MineFragment;
import com.solvalia.exam.fragments.PaperFragment;

import org.junit.Test;

/**
 * Starts the launcher screen: the home tab shows the ads that the server gives, and each tab opens its
 * own fragment. Run alone it prints what the first screen shows.
 */
public class StartAppTest extends AppTest {

    @Test
    public void homeScreenShowsTheServersAds() {
        MainActivity main = start(MainActivity.class);
        // The ViewPager is read as the RollPagerView's first child.
        ViewPager ads = (ViewPager) ((RollPagerView) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        // Reading the count before an adapter is attached would throw a NullPointerException, so
        // the test waits for it first.
        waitFor(() -> ads.getAdapter() != null);
        System.out.println("First screen: " + texts(main.findViewById(android.R.id.content)) + "; ads shown: " + ads.getAdapter().getCount());
        assertEquals(3, ads.getAdapter().getCount());
    }

    @Test
    public void eachTabOpensItsFragment() {
        MainActivity main = start(MainActivity.class);
        int[] tabs = {R.id.tv_tab_main, R.id.tv_tab_paper, R.id.tv_tab_information, R.id.tv_tab_mine};
        Class<?>[] fragments = {MainFragment.class, PaperFragment.class, InformationFragment.class, MineFragment.class};
        // The home fragment's title view is expected to be empty.
        String[] titles = {"", "试卷", "资讯", "我的"};
        // Going from the last tab back to the first means the home tab, already shown at start, is
        // checked only after switching away from it.
        for (int i = tabs.length - 1; i >= 0; i--) {
            Fragment shown = tab(main, tabs[i]);
            assertTrue(fragments[i].isInstance(shown));
            assertEquals(titles[i], ((TextView) shown.getView().findViewById(R.id.tv_tittle)).getText().toString());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
    }

    /**
     * Depth-first concatenation: a group holding a visible "A", an empty TextView and a hidden "B"
     * gives "[A] ". Views that are neither TextView nor ViewGroup add nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.isShown() && ((TextView) view).getText().length() > 0 ? "[" + ((TextView) view).getText() + "] " : "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
