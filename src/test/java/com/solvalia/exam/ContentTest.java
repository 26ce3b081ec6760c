/*
 * Robolectric tests for the content screens against the ApiServer from AppTest: the ad banner,
 * exam results, school search and admission lines, the papers and news tabs, notices and settings.
 * Lists are checked through their BaseQuickAdapter data and the text of bound rows, with the main
 * looper run until each load finishes. Several tests stop the server with serverDown to force a
 * failed load, then check that the screen recovers once the server is back. The helpers base,
 * adapter and rowText supply the expected URL prefix and read list contents for every test.
 */
package com.solvalia.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Cache;
import com.jude.rollviewpager.RollPagerView;
import com.solvalia.exam.activities.AboutUsActivity;
import com.solvalia.exam.activities.HistoryExamLineActivity;
import com.solvalia.exam.activities.LookForExamActivity;
import com.solvalia.exam.activities.MainActivity;
import com.solvalia.exam.activities.MessageInfoDetailActivity;
import com.solvalia.exam.activities.MessageListActivity;
import com.solvalia.exam.activities.ResultExamDetailActivity;
import com.solvalia.exam.activities.ResultQueryActivity;
import com.solvalia.exam.activities.SearchSchoolListActivity;
import com.solvalia.exam.activities.SettingActivity;
import com.solvalia.exam.activities.WebViewActivity;
import com.solvalia.exam.constants.Constants;
import com.solvalia.exam.widgets.TagGroup;
import com.solvalia.exam.widgets.recyclePullRefresh.BaseQuickAdapter;

import org.junit.Test;

public class ContentTest extends AppTest {

    private static String base() {
        // Expected URLs are built on the exam.host property that AppTest sets, followed by the
        // kaost path.
        return System.getProperty("exam.host") + "/kaost/";
    }

    private static BaseQuickAdapter<?> adapter(View root) {
        // Each list screen here holds a RecyclerView with id rv_list whose adapter is a
        // BaseQuickAdapter.
        return (BaseQuickAdapter<?>) ((RecyclerView) root.findViewById(R.id.rv_list)).getAdapter();
    }

    private static String rowText(View root, int position, int id) {
        RecyclerView list = root.findViewById(R.id.rv_list);
        // The scroll makes the row get bound; an off-screen position has no view holder, so
        // waitFor would otherwise time out.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // View.NO_ID reads the row's first child instead, which is how the trailing row after the
        // data is read.
        View view = id == View.NO_ID ? ((ViewGroup) row).getChildAt(0) : row.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void tappingAnAdOpensItsPage() {
        MainActivity main = start(MainActivity.class);
        // The RollPagerView's first child is its ViewPager, which gets pages only once the ads
        // have loaded.
        ViewPager ads = (ViewPager) ((RollPagerView) main.findViewById(R.id.roll_view_pager)).getChildAt(0);
        waitFor(() -> ads.getChildCount() > 0);
        ads.getChildAt(0).performClick();
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("志愿填报指南", text(page, R.id.tv_tittle));
        assertEquals(base() + "index/news?id=2", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void resultsListEachExamAndASubjectShowsEachQuestion() {
        login("13800000000", "123456");
        ResultQueryActivity results = start(ResultQueryActivity.class);
        View root = results.findViewById(android.R.id.content);
        // Two exams load, and the item count is 3 because a trailing row sits at position 2, one
        // past the data.
        waitFor(() -> adapter(root).getData().size() == 2);
        assertEquals("2016年中考", rowText(root, 0, R.id.tv_tittle));
        assertEquals("全市排名第1520名  本校排名第36名", rowText(root, 0, R.id.tv_rank));
        assertEquals("您的总分：189", rowText(root, 0, R.id.tv_score));
        assertEquals("没有更多了", rowText(root, 2, View.NO_ID));
        assertEquals(3, adapter(root).getItemCount());

        RecyclerView list = root.findViewById(R.id.rv_list);
        // The tag group lists subjects with their scores; its second tag opens that subject's
        // detail screen.
        TagGroup tags = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tag_group);
        assertEquals("数学\n65", ((TextView) tags.getChildAt(1)).getText().toString());
        tags.getChildAt(1).performClick();
        ResultExamDetailActivity detail = next(results, ResultExamDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_score).length() > 0);
        assertEquals("数学考试总分：65", text(detail, R.id.tv_score));
        assertEquals("2016年中考", text(detail, R.id.tv_tittle_name));
        assertEquals("客观题\n20分", text(detail, R.id.tv_kg_total));
        assertEquals("主观题\n45分", text(detail, R.id.tv_zg_total));
        // The two grids hold question tiles, 6 objective and 4 subjective, and each tile's text
        // joins the question number and its points.
        GridView keguan = detail.findViewById(R.id.tag_group_kg);
        assertEquals(6, keguan.getAdapter().getCount());
        assertEquals(4, ((GridView) detail.findViewById(R.id.tag_group_zg)).getAdapter().getCount());
        assertEquals("第1题\n4分", ((TextView) keguan.getAdapter().getView(0, null, keguan)).getText().toString());
    }

    @Test
    public void searchSchoolsThenOpenTheirAdmissionLines() {
        SearchSchoolListActivity schools = start(SearchSchoolListActivity.class);
        View root = schools.findViewById(android.R.id.content);
        waitFor(() -> adapter(root).getData() != null && adapter(root).getData().size() == 4);
        // Each pair is a search term and the data size to wait for. found is false only for the
        // term with no match, which must show the no-data view and hide the list.
        String[][] searches = {{"中学", "3"}, {"第", "2"}, {"学校", "1"}, {"大学", "1"}, {"", "4"}};
        for (String[] search : searches) {
            type(schools, R.id.input_edittext, search[0]);
            click(schools, R.id.iv_search);
            waitFor(() -> adapter(root).getData().size() == Integer.parseInt(search[1]));
            boolean found = !search[0].equals("大学");
            assertEquals(found ? View.GONE : View.VISIBLE, schools.findViewById(R.id.view_no_data).getVisibility());
            assertEquals(found ? View.VISIBLE : View.GONE, schools.findViewById(R.id.rv_list).getVisibility());
        }
        assertEquals("没有搜索到相关信息", text(schools, R.id.no_data));

        // Row 1 is the second school in the full list, and its name becomes the title of the lines
        // screen.
        tapRow(schools.findViewById(R.id.rv_list), 1);
        HistoryExamLineActivity lines = next(schools, HistoryExamLineActivity.class);
        assertEquals("第二中学", text(lines, R.id.tv_tittle));
        View linesRoot = lines.findViewById(android.R.id.content);
        waitFor(() -> adapter(linesRoot).getData().size() == 5);
        assertEquals("2016年", rowText(linesRoot, 0, R.id.tv_year));
        assertEquals("590", rowText(linesRoot, 1, R.id.tv_line));
        assertEquals("2015年", rowText(linesRoot, 2, R.id.tv_year));
        assertEquals("择校", rowText(linesRoot, 4, R.id.tv_type));
    }

    /** Opens a tab at once, its first load not yet answered; returns the tab's view. */
    private static View tabNow(MainActivity main, int tab) {
        main.onClick(main.findViewById(tab));
        // executePendingTransactions attaches the fragment at once, so its view exists before the
        // looper delivers any answer to its load.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
    }

    @Test
    public void papersTabListsPapersByYearAndOpensTheirPages() {
        MainActivity main = start(MainActivity.class);
        View root = tab(main, R.id.tv_tab_paper).getView();
        waitFor(() -> adapter(root).getData().size() == 6);
        assertEquals("2016", rowText(root, 0, R.id.tv_tittle));
        assertEquals("2015年英语试卷", rowText(root, 5, R.id.tv_tittle));
        // Row 0 is a year header, so tapping it starts nothing; row 1 is a paper and opens its
        // viewer.
        tapRow(root.findViewById(R.id.rv_list), 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        tapRow(root.findViewById(R.id.rv_list), 1);
        LookForExamActivity paper = next(main, LookForExamActivity.class);
        assertEquals("2016年语文试卷", text(paper, R.id.tv_tittle));
        assertEquals(3, ((ViewPager) paper.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void papersLeftWhileTheirLoadFailsLoadAgainOnReturn() throws Exception {
        MainActivity main = start(MainActivity.class);
        serverDown(() -> {
            // The papers tab is left for the main tab while its load fails with the server down;
            // the sleep gives that failed request time to come back before the switch.
            tabNow(main, R.id.tv_tab_paper);
            Thread.sleep(500);
            tabNow(main, R.id.tv_tab_main);
            later(0);
        });
        // Back on the tab with the server up again, a fresh load must fill all six rows.
        View root = tabNow(main, R.id.tv_tab_paper);
        waitFor(() -> adapter(root).getData().size() == 6);
    }

    @Test
    public void newsTabPagesRefreshesAndRecoversFromAFailedLoad() throws Exception {
        MainActivity main = start(MainActivity.class);
        serverDown(() -> {
            // With the server down, the news tab shows its no-data view, and a pull must still end
            // with the spinner hidden.
            View down = tab(main, R.id.tv_tab_information).getView();
            waitFor(() -> down.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
            SwipeRefreshLayout swipe = down.findViewById(R.id.swipe_refresh);
            pull(swipe);
            waitFor(() -> !swipe.isRefreshing());
        });
        View root = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        // Clicking the no-data view retries the load; the first page brings 20 rows and hides that
        // view.
        root.findViewById(R.id.view_no_data).performClick();
        waitFor(() -> adapter(root).getData().size() == 20);
        assertEquals(View.GONE, root.findViewById(R.id.view_no_data).getVisibility());

        ((RecyclerView) root.findViewById(R.id.rv_list)).scrollToPosition(20);
        // Scrolling to position 20, the row just past the first page, fetches the next page: 5
        // more rows make 25, and the row at 25 reports that there is no more.
        waitFor(() -> adapter(root).getData().size() == 25);
        assertEquals("没有更多了", rowText(root, 25, View.NO_ID));
        assertEquals("家长常见问题", rowText(root, 24, R.id.tv_tittle));
        assertEquals("", rowText(root, 24, R.id.tv_content));

        // back on the tab after another one, paging starts again and ends with the same 25 rows
        tab(main, R.id.tv_tab_main);
        View again = tab(main, R.id.tv_tab_information).getView();
        RecyclerView list = again.findViewById(R.id.rv_list);
        waitFor(() -> adapter(again).getData().size() == 20);
        list.scrollToPosition(20);
        waitFor(() -> adapter(again).getData().size() == 25);
        assertEquals("没有更多了", rowText(again, 25, View.NO_ID));

        // A pull reloads only the first page, giving 20 data rows plus one trailing row, 21 items
        // in all.
        pull(again.findViewById(R.id.swipe_refresh));
        waitFor(() -> adapter(again).getData().size() == 20 && adapter(again).getItemCount() == 21);
        list.scrollToPosition(0);
        // Row 3 opens its news page, whose URL carries id 3.
        tapRow(list, 3);
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("招生计划发布", text(page, R.id.tv_tittle));
        assertEquals(base() + "index/news?id=3", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void noticesArePagedAndOpenTheirDetail() throws Exception {
        login("13800000000", "123456");
        MessageListActivity notices = start(MessageListActivity.class);
        View root = notices.findViewById(android.R.id.content);
        waitFor(() -> adapter(root).getData().size() == 20);
        RecyclerView list = root.findViewById(R.id.rv_list);
        list.scrollToPosition(20);
        // The second page adds 3 notices, giving 23, with the no-more row at position 23.
        waitFor(() -> adapter(root).getData().size() == 23);
        assertEquals("没有更多了", rowText(root, 23, View.NO_ID));
        // Row 21 is the 22nd notice, the one whose detail is checked below.
        tapRow(list, 21);
        MessageInfoDetailActivity detail = next(notices, MessageInfoDetailActivity.class);
        assertEquals("通知22：考点交通指引", text(detail, R.id.tv_tittle_item));
        assertEquals("考点交通指引，具体以教育部门公布为准。", text(detail, R.id.tv_content));
        assertEquals("2017-10-22", text(detail, R.id.tv_date));
        SwipeRefreshLayout swipe = notices.findViewById(R.id.swipe_refresh);
        // A failed refresh on a filled list must still end with the spinner hidden.
        serverDown(() -> {
            pull(swipe);
            waitFor(() -> !swipe.isRefreshing());
        });
    }

    @Test
    public void settingsClearTheCacheAndOpenAboutUs() {
        start(MainActivity.class);
        SettingActivity setting = start(SettingActivity.class);
        Cache cache = setting.mQueue.getCache();
        // Waits until the response for Constants.Net.URL is cached under this key, written by the
        // main screen started above; cleaning must then remove that entry.
        waitFor(() -> cache.get("1-" + Constants.Net.URL) != null);
        assertEquals("已清除", request(setting, R.id.tv_clean_cache));
        assertNull(cache.get("1-" + Constants.Net.URL));
        click(setting, R.id.tv_about_us);
        assertEquals("考试查询 1.0", text(next(setting, AboutUsActivity.class), R.id.tv_version));
    }
}
