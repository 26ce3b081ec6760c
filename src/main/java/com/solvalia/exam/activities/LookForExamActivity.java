/*
 * Shows one paper as swipeable pages. The PaperInfo passed under Constants.PASS_OBJECT supplies
 * the title and an item array. A ViewPager adapter builds one ImageView per item and loads that
 * item's file address with Picasso. Pages are created and removed as the pager scrolls.
 */
package com.solvalia.exam.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvalia.exam.R;
import com.solvalia.exam.beans.PaperInfo;
import com.solvalia.exam.constants.Constants;
import com.squareup.picasso.Picasso;

/**
 * 查看试卷：每页一张图片
 */
public class LookForExamActivity extends BaseActivity {

    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private PaperInfo paperInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_for_exam);
        ButterKnife.bind(this);
        paperInfo = getIntent().getParcelableExtra(Constants.PASS_OBJECT);
        tvTittle.setText(paperInfo.getName());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count follows the item array length, so an empty array gives an empty
                // pager.
                return paperInfo.getItems().length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                // The blue logo shows while the image loads and stays in place if loading fails.
                Picasso.with(mContext).load(paperInfo.getItems()[position].getFile())
                        .placeholder(R.mipmap.logo_blue).error(R.mipmap.logo_blue).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem returned, which keeps the container in
                // step with the pages the pager still holds.
                container.removeView((View) object);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
