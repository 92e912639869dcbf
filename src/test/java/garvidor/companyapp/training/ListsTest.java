/*
 * Robolectric tests of list and tab adapters. Each adapter is shown in a RecyclerView added to a
 * vertical root and forced through a 3000-pixel layout so every row has a holder. Rows are then
 * checked for labels, visibilities, and the screen and extras a click starts. The search and data
 * helpers build the rows, and their fixed child count 7 and percent 40 appear in the expected
 * texts. Some checks switch app configs through TestSupport before showing or rebinding an
 * adapter.
 */
package garvidor.companyapp.training;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import garvidor.companyapp.training.BaseModel.Obj_Data;
import garvidor.companyapp.training.Base_Partion.CourseNew.Activity.Act_Course_Single_New;
import garvidor.companyapp.training.Base_Partion.Forum.Adapter.ViewPager_Forum;
import garvidor.companyapp.training.Base_Partion.Search.adapter.*;
import garvidor.companyapp.training.Base_Partion.Search.model.Obj_Search;
import garvidor.companyapp.training.Base_Partion.SingleProduct.Activity.Act_ShopProductSingle;
import garvidor.companyapp.training.Base_Partion.Training.Activity.Train_Single.Act_Training_Single;
import garvidor.companyapp.training.Base_Partion.Training.Adapter.*;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Expected labels for free items, for paid items, and for the price 1250000 in its formatted,
     * digit-converted form with the currency word.
     */
    private static final String FREE = "رایگان", PAID = "پرداخت شده", AMOUNT = "۱,۲۵۰,۰۰۰ تومان";
    private AppCompatActivity activity;
    private LinearLayout root;
    private ViewPager pager;

    @Before
    public void setUp() {
        // Each test gets a fresh activity with a vertical root, so the views added by show and
        // tabs stack below each other.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
    }

    // Search results: labels, and the screen each kind of row opens.
    @Test
    public void searchResultsShowPricesAndOpenTheirScreens() {
        // Prices: "0" shows the free label, "-1" shows no label, and other numbers show the
        // amount. nextLevel picks which product screen opens.
        List<Obj_Search> rows = Arrays.asList(search("shopProduct", "u0", "0", 0),
                search("product", "u1", "-1", 1), search("product", "u2", "1250000", 0));
        Adapter_Search adapter = new Adapter_Search(activity, 2);
        adapter.setData(rows);
        RecyclerView rv = show(adapter);
        Adapter_Search.ViewHolder h0 = holder(rv, 0), h1 = holder(rv, 1), h2 = holder(rv, 2);
        text("title u0", h0.tv_title);
        text("parent u0", h0.tv_category);
        text(FREE, h0.tv_price_item_trains_allTrains);
        // A price of -1 hides the label but keeps its space.
        shown(INVISIBLE, h1.tv_price_item_trains_allTrains);
        text(AMOUNT, h2.tv_price_item_trains_allTrains);
        // shopProduct rows open the shop screen. product rows open the training screen with type
        // course when nextLevel is 1, and the new course screen when it is 0.
        opens(h0.click_item, Act_ShopProductSingle.class, "u0", null);
        opens(h1.click_item, Act_Training_Single.class, "u1", "course");
        opens(h2.click_item, Act_Course_Single_New.class, "u2", null);
        // Rebinding the hidden-price holder with a priced row shows the label again, so binding
        // resets visibility on reused holders.
        adapter.onBindViewHolder(h1, 2);
        shown(VISIBLE, h1.tv_price_item_trains_allTrains);

        // The second constructor argument changes the target: with 1, the product row with
        // nextLevel 0 opens the training screen and passes no type.
        adapter = new Adapter_Search(activity, 1);
        adapter.setData(rows.subList(2, 3));
        opens(((Adapter_Search.ViewHolder) holder(show(adapter), 0)).click_item, Act_Training_Single.class, "u2", null);
    }

    // File results: the size label, and both the row and the show button open the parent course.
    @Test
    public void fileResultsShowSizeAndOpenTheParentCourse() {
        Obj_Search file = search("file", "f1", "0", 0);
        file.size = "1572864";
        file.parent_uuid = "course1";
        Adapter_Search_File adapter = new Adapter_Search_File(activity);
        // The size is in bytes, and 1572864 appears as 1.5 MB. Both the row and the show button
        // open the parent course, using parent_uuid rather than the row's own uuid.
        adapter.setData(Arrays.asList(file), null);
        Adapter_Search_File.ViewHolder h = holder(show(adapter), 0);
        text(" حجم:1.5 MB", h.tv_time);
        opens(h.click_item, Act_Course_Single_New.class, "course1", null);
        opens(h.tv_show, Act_Course_Single_New.class, "course1", null);
    }

    // Course list: kinds, counts, price codes, progress by config 12, connectors and taps.
    @Test
    public void courseListShowsCodesConnectorsAndOpensByLevel() {
        // Config 12 set to 1 shows course progress; it is set to 0 near the end to hide it.
        TestSupport.configs(12, 1);
        // Price codes -1, 0 (free), -2 (paid), -3 and an amount. Only c0 has nextLevel 0.
        List<Obj_Data> rows = Arrays.asList(data("c0", "-1", 0), data("c1", "0", 1), data("c2", "-2", 1),
                data("c3", "-3", 1), data("c4", "1250000", 1));
        Adapter_Courses adapter = new Adapter_Courses(activity, "train");
        adapter.setData(rows, 1);
        RecyclerView rv = show(adapter);
        Adapter_Courses.ItemViewHolder h0 = holder(rv, 0), h1 = holder(rv, 1), h2 = holder(rv, 2),
                h3 = holder(rv, 3), h4 = holder(rv, 4);
        // Connectors: the first row has no upper one, the last row's lower one is INVISIBLE, and
        // middle rows show both. Image and file count show for the train kind.
        shown(VISIBLE, h0.iv_image, h0.tv_count_file, h0.ll_present, h1.ll_present, h2.ll_attach_up, h2.ll_attach_down);
        shown(GONE, h0.iv_arrow, h0.tv_price, h3.tv_price, h3.ll_present, h4.ll_present, h0.ll_attach_up);
        shown(INVISIBLE, h4.ll_attach_down);
        // Rebinding the same holder at positions 0 and 4 shows that connectors follow the position
        // and that binding turns them back on.
        adapter.onBindViewHolder(h4, 0);
        shown(VISIBLE, h4.ll_attach_down);
        adapter.onBindViewHolder(h4, 4);
        shown(VISIBLE, h4.ll_attach_up);
        // nextLevel 0 labels count_children as files, nextLevel 1 as lessons. Progress shows the
        // percent 40.
        text("7 فایل", h0.tv_count_file);
        text("7 درس", h1.tv_count_file);
        text("40%", h0.tv_present);
        text(FREE, h1.tv_price);
        text(PAID, h2.tv_price);
        text(AMOUNT, h4.tv_price);
        // nextLevel 0 opens the new course screen; nextLevel 1 opens the training screen with type
        // course.
        opens(h0.ll_click, Act_Course_Single_New.class, "c0", null);
        opens(h1.ll_click, Act_Training_Single.class, "c1", "course");

        // Another kind, with second argument 0, hides the image, count, progress and both
        // connectors, and shows an arrow instead.
        Adapter_Courses other = new Adapter_Courses(activity, "lesson");
        other.setData(rows.subList(0, 2), 0);
        RecyclerView otherRv = show(other);
        for (int i = 0; i < 2; i++) {
            Adapter_Courses.ItemViewHolder h = holder(otherRv, i);
            shown(GONE, h.iv_image, h.tv_count_file, h.ll_present, h.ll_attach_up, h.ll_attach_down);
            shown(VISIBLE, h.iv_arrow);
        }
        // With argument 1 but only one row, both connectors still hide.
        other.setData(rows.subList(1, 2), 1);
        other.notifyDataSetChanged();
        relayout(otherRv);
        Adapter_Courses.ItemViewHolder single = holder(otherRv, 0);
        shown(GONE, single.ll_attach_up, single.ll_attach_down);

        // Rebinding after config 12 turns to 0 hides the progress that was shown before.
        TestSupport.configs(12, 0);
        adapter.notifyDataSetChanged();
        relayout(rv);
        shown(GONE, ((Adapter_Courses.ItemViewHolder) holder(rv, 1)).ll_present);
    }

    // My trainings: price labels, parent title, and a tap opens the training.
    @Test
    public void myTrainingsShowPricesAndOpenTheTraining() {
        // All rows have nextLevel 0. Price codes map to labels: -1 and -3 hide the label, 0 is
        // free, -2 is paid, and others show the amount.
        List<Obj_Data> rows = Arrays.asList(data("t0", "-1", 0), data("t1", "0", 0), data("t2", "-2", 0),
                data("t3", "-3", 0), data("t4", "1250000", 0));
        Adapter_My_Train adapter = new Adapter_My_Train(activity, true);
        adapter.setData(rows);
        RecyclerView rv = show(adapter);
        String[] labels = {null, FREE, PAID, null, AMOUNT};
        for (int i = 0; i < labels.length; i++) {
            Adapter_My_Train.ViewHolder h = holder(rv, i);
            text("parent t" + i, h.tvTypeItemTrainsAllTrains);
            shown(labels[i] == null ? INVISIBLE : VISIBLE, h.tvPriceItemTrainsAllTrains);
            if (labels[i] != null)
                text(labels[i], h.tvPriceItemTrainsAllTrains);
        }
        // A tap opens the training screen without a type extra, here for a -3 row.
        opens(((Adapter_My_Train.ViewHolder) holder(rv, 3)).cl_item, Act_Training_Single.class, "t3", null);
    }

    // Tab strips: a tab per page, the highlight follows the pager, search tab width by config 11.
    @Test
    public void tabStripsFollowThePagerAndSizeByConfig() {
        // Config 11 sets the search tab width: 0 gives a third of the screen width, 1 a quarter.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        TestSupport.configs(11, 0);
        assertEquals(width / 3, holder(tabs(true), 0).itemView.getLayoutParams().width);
        TestSupport.configs(11, 1);
        RecyclerView search = tabs(true);
        assertEquals(width / 4, holder(search, 0).itemView.getLayoutParams().width);
        tabsFollow(search);
        // The training tab strip gets the same follow check, without the width check.
        tabsFollow(tabs(false));
    }

    /**
     * Clicking tab 2 moves the pager, and after relayout the highlight moves with it. It reads the
     * pager field, so it must come right after the tabs call that built this strip.
     */
    private void tabsFollow(RecyclerView rv) {
        assertEquals(3, rv.getAdapter().getItemCount());
        highlighted(rv, 0);
        holder(rv, 2).itemView.performClick();
        relayout(rv);
        assertEquals(2, pager.getCurrentItem());
        highlighted(rv, 2);
    }

    private void highlighted(RecyclerView rv, int selected) {
        for (int i = 0; i < 3; i++) {
            TextView title = holder(rv, i).itemView.findViewById(R.id.tv_title);
            // Titles come from the pager adapter, and only the selected title uses the primary
            // colour.
            text("tab " + i, title);
            assertEquals(activity.getColor(i == selected ? R.color.colorPrimary : R.color.gray_aaaaaa),
                    title.getCurrentTextColor());
        }
    }

    /**
     * Each call makes a fresh 50-pixel-high pager with three empty fragments, adds it to the root
     * and stores it in the field. The pager gets a generated view id, which fragment-backed pagers
     * use as the container for their pages.
     */
    private RecyclerView tabs(boolean search) {
        pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        root.addView(pager, LinearLayout.LayoutParams.MATCH_PARENT, 50);
        pager.setAdapter(new ViewPager_Forum(activity.getSupportFragmentManager(),
                Arrays.asList(new Fragment(), new Fragment(), new Fragment()), Arrays.asList("tab 0", "tab 1", "tab 2")));
        return show(search ? new Adapter_SearchTab(activity, pager) : new Adapter_Train_tab(activity, pager));
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(activity);
        // Tab adapters scroll horizontally and the others vertically.
        rv.setLayoutManager(new LinearLayoutManager(activity, adapter instanceof RecyclerTabLayout.Adapter
                ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        rv.setAdapter(adapter);
        root.addView(rv);
        relayout(rv);
        return rv;
    }

    /**
     * Idles for posted work, then measures and lays out at exactly 3000 by 3000 pixels. That is
     * large enough for every row to be bound, so holder finds each position.
     */
    private static void relayout(RecyclerView rv) {
        shadowOf(getMainLooper()).idle();
        int size = MeasureSpec.makeMeasureSpec(3000, MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 3000, 3000);
    }

    @SuppressWarnings("unchecked")
    private static <T extends RecyclerView.ViewHolder> T holder(RecyclerView rv, int position) {
        return (T) rv.findViewHolderForAdapterPosition(position);
    }

    private static void text(String expected, TextView view) {
        assertEquals(expected, view.getText().toString());
    }

    private static void shown(int visibility, View... views) {
        for (View view : views)
            assertEquals(visibility, view.getVisibility());
    }

    /**
     * Pops the next started activity. An expected null type means the extra must be absent.
     */
    private void opens(View view, Class<?> screen, String uuid, String type) {
        view.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(uuid, intent.getStringExtra("product_uuid"));
        assertEquals(type, intent.getStringExtra("type"));
    }

    /**
     * Title and parent title derive from the uuid, so the expected texts can be written from it.
     */
    private static Obj_Search search(String type, String uuid, String price, int nextLevel) {
        Obj_Search row = new Obj_Search();
        row.type = type;
        row.uuid = uuid;
        row.title = "title " + uuid;
        row.parentTitle = "parent " + uuid;
        row.price = price;
        row.image = "";
        row.nextLevel = nextLevel;
        return row;
    }

    /**
     * count_children 7 and percent 40 are fixed, giving the expected 7-count labels and 40%.
     */
    private static Obj_Data data(String uuid, String price, int nextLevel) {
        Obj_Data row = new Obj_Data();
        row.uuid = uuid;
        row.title = "title " + uuid;
        row.parent_title = "parent " + uuid;
        row.price = price;
        row.imagePath = "";
        row.count_children = 7;
        row.nextLevel = nextLevel;
        row.percent = 40;
        return row;
    }
}
