/*
 * Home screen. Creating the view posts an "AdList" request with no parameters. A parsed reply
 * becomes a new GalleryPagerAdapter on the rolling banner, one image page per ad. Tapping a banner
 * opens its link in WebViewActivity when the ad has one. Two buttons open the result query and
 * school search screens. A failed request changes nothing on screen.
 */
package com.solvalia.exam.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;
import com.squareup.picasso.Picasso;
import com.solvalia.exam.R;
import com.solvalia.exam.activities.BaseActivity;
import com.solvalia.exam.activities.ResultQueryActivity;
import com.solvalia.exam.activities.SearchSchoolListActivity;
import com.solvalia.exam.activities.WebViewActivity;
import com.solvalia.exam.beans.AdInfos;
import com.solvalia.exam.utils.JsonUtils;
import com.solvalia.exam.utils.NetUitls;
import com.solvalia.exam.utils.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class MainFragment extends Fragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.tv_tittle)
    TextView tvTittle;
    @BindView(R.id.iv_function)
    ImageView ivFunction;
    @BindView(R.id.roll_view_pager)
    RollPagerView rollViewPager;
    @BindView(R.id.tv_result_query)
    Button tvResultQuery;
    @BindView(R.id.tv_history_score)
    Button tvHistoryScore;
    @BindView(R.id.activity_base)
    RelativeLayout activityBase;
    private Context context;
    /**
     * Replaced with a new instance on each successful ad response.
     */
    private GalleryPagerAdapter adapter;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        ivBack.setVisibility(View.GONE);
        // Runs every time the view is created, so a recreated view fetches the ads again.
        getAd();
        return view;
    }

    private void getAd() {
        Map<String, Object> data = new HashMap<>();

        String body = NetUitls.getRequestBody(context, "Default", "AdList", data);

        PostRequest request = new PostRequest(body,
                new Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                        AdInfos adInfos = JsonUtils.objectFromJson(response.toString(), AdInfos.class);
                        // Only a null parse result is skipped. Any other result replaces the
                        // banner's adapter.
                        if (adInfos != null) {

                            adapter = new GalleryPagerAdapter(adInfos);
                            rollViewPager.setAdapter(adapter);

                        }
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored, so the banner keeps its previous adapter, or none.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        ((BaseActivity) context).mQueue.add(request);
    }


    @OnClick({R.id.tv_result_query, R.id.tv_history_score})
    public void onClick(View view) {
        // Both buttons only open another screen and pass no extras.
        switch (view.getId()) {
            case R.id.tv_result_query:
                ((BaseActivity) context).openActivity(ResultQueryActivity.class);
                break;
            case R.id.tv_history_score:
                ((BaseActivity) context).openActivity(SearchSchoolListActivity.class);
                break;
        }
    }


    /**
     * Banner pages over one AdInfos. The page count equals the number of ad items, and each page
     * is a new ImageView.
     */
    public class GalleryPagerAdapter extends PagerAdapter {

        private AdInfos adInfos;

        public GalleryPagerAdapter(AdInfos adInfos) {
            this.adInfos = adInfos;
        }

        /**
         * 获取集合长度
         */
        @Override
        public int getCount() {
            // Read again by the pager whenever it needs the page count.
            return adInfos.getItems().size();
        }

        /**
         * 根据一个Key（可以是Object），查询相应的视图.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // matches a page to its view.
            return view == object;
        }

        /**
         * 初始化具体位置的控件
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // FIT_XY stretches the image to fill the page whatever its aspect ratio.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The welcome image shows while loading and if loading fails. fit() scales the image
            // to the view's measured size.
            Picasso.with(context)
                    .load(adInfos.getItems().get(position).getFile())
                    .error(R.mipmap.welcome)
                    .placeholder(R.mipmap.welcome)
                    .fit()
                    .into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so each page's click handler reads its own
                    // ad. Ads with an empty URL do nothing when tapped.
                    if (!TextUtils.isEmpty(adInfos.getItems().get(position).getUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tittle", adInfos.getItems().get(position).getTitle());
                        bundle.putString("url", adInfos.getItems().get(position).getUrl());
                        ((BaseActivity) context).openActivity(WebViewActivity.class, bundle);
                    }
                }
            });
            return imageView;
        }

        /**
         * 移除view
         */
        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // The key object is the ImageView added in instantiateItem, so the cast holds.
            collection.removeView((View) view);
        }
    }
}
