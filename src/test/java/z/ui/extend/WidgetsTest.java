package z.ui.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.dravevel.android.sxlake.HomePageStart;
import com.dravevel.android.sxlake.R;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import z.com.help3utils3.InfiniteLoopViewPager;
import z.com.help3utils3.InfiniteLoopViewPagerAdapter;
import z.com.help3utils3.ViewPagerInScrollview;
import z.com.help3utils3.ViewpageLook;
import z.com.help3utils3.ViewpageLookNew;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.PicsandcirclePageView;
import z.com.systemutils.SlideShowView;
import z.com.systemutils.Thread.SetImage;
import z.com.systemutils.ViewpageLookfunClickinterface;

/** The framework's carousels and form rows, built as a layout builds them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE };
    private Activity activity;
    private HttpServer server;
    private final List<Integer> taps = new ArrayList<Integer>();
    private final ViewpageLookfunClickinterface tapped = new ViewpageLookfunClickinterface() {
        public void returnclick(int position) {
            taps.add(position);
        }
    };

    @Before
    public void setUp() {
        // the phone's storage is mounted, so the image cache goes to the app's folder there, not to / of this machine
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the running page, as BaseActivity sets it
        InitMainApplication.RUNNINGContext = activity;
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static byte[] picture(int i) {
        Bitmap bm = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
        bm.eraseColor(COLORS[i]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Three pictures served on 127.0.0.1, as the page's server would. */
    private String[] servedPictures() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (int i = 0; i < 3; i++) {
            final byte[] png = picture(i);
            server.createContext("/pic" + i + ".png", ex -> {
                ex.sendResponseHeaders(200, png.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(png);
                }
            });
        }
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        return new String[] { base + "/pic0.png", base + "/pic1.png", base + "/pic2.png" };
    }

    private String[] localPictures() throws Exception {
        String[] paths = new String[3];
        for (int i = 0; i < 3; i++) {
            File f = File.createTempFile("pic" + i, ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(picture(i));
            }
            paths[i] = f.getPath();
        }
        return paths;
    }

    private View show(View v) {
        activity.setContentView(v, new ViewGroup.LayoutParams(-1, 300));
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** Waits for the image cache's downloads to reach their views. */
    private static void waitForPictures(List<ImageView> views) throws Exception {
        HomePageStart.idleUntil(() -> loaded(views));
        assertTrue("pictures not loaded", loaded(views));
    }

    private static boolean loaded(List<ImageView> views) {
        boolean all = true;
        for (ImageView v : views) {
            all &= v.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() < 48;
        }
        return all;
    }

    private static List<ImageView> imagesIn(View v, List<ImageView> found) {
        if (v instanceof ImageView) {
            found.add((ImageView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                imagesIn(((ViewGroup) v).getChildAt(i), found);
            }
        }
        return found;
    }

    private static int resOf(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    @Test
    public void slideShowLoadsPicturesPagesDotsAndReportsTap() throws Exception {
        SlideShowView slide = new SlideShowView(activity, Robolectric.buildAttributeSet().build());
        show(slide);
        SlideShowView.dointData(servedPictures(), true, false, 0, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = slide.findViewById(R.id.z_look_pic_list_go_viewPager);
        LinearLayout dots = slide.findViewById(R.id.z_linerlayoutof_seticos_show);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.z_dot_black, resOf(dots.getChildAt(0)));
        List<ImageView> pics = imagesIn(pager, new ArrayList<ImageView>());
        waitForPictures(pics);

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.z_dot_white, resOf(dots.getChildAt(0)));
        assertEquals(R.drawable.z_dot_black, resOf(dots.getChildAt(2)));

        PrintStream out = System.out;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        System.setOut(new PrintStream(said, true, "UTF-8"));
        try {
            imagesIn(pager, new ArrayList<ImageView>()).get(0).performClick();
        } finally {
            System.setOut(out);
        }
        assertTrue(said.toString("UTF-8").contains("点击了第几个：2"));
    }

    @Test
    public void viewpageLookLoadsThroughCachePagesAndReportsRealPosition() throws Exception {
        PicsandcirclePageView view = new PicsandcirclePageView(activity, Robolectric.buildAttributeSet().build());
        show(view);
        new ViewpageLook().initView(servedPictures(), view, true, false, 0, 0, 0, 12, 1, tapped, 0, 7);
        shadowOf(Looper.getMainLooper()).idle();
        InfiniteLoopViewPager pager = view.findViewById(R.id.z_look_pic_list_go_viewPagerextend);
        LinearLayout dots = view.findViewById(R.id.z_linerlayoutof_seticos_showextend);
        assertEquals(3, dots.getChildCount());
        assertEquals(300000, pager.getCurrentItem());
        waitForPictures(imagesIn(pager, new ArrayList<ImageView>()));

        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300001, pager.getCurrentItem());
        assertEquals(R.drawable.z_dot_black, resOf(dots.getChildAt(1)));
        assertEquals(R.drawable.z_dot_white, resOf(dots.getChildAt(0)));
        tap(pager);
        assertEquals(1, (int) taps.get(0));
    }

    @Test
    public void viewpageLookNewShowsWebPicturesCaptionsAndReportsTap() throws Exception {
        PicsandcirclePageView view = new PicsandcirclePageView(activity, Robolectric.buildAttributeSet().build());
        show(view);
        String[] urls = servedPictures();
        InitMainApplication.STATICMAP.put("Z_VIEWPAGELOOK_PICS_OF_ALT8", new String[] { "湖", "山", "桥" });
        new ViewpageLookNew().initView(urls, view, true, false, 0, 0, 0, 0, 0, tapped, 2, 8);
        shadowOf(Looper.getMainLooper()).idle();
        InfiniteLoopViewPager pager = view.findViewById(R.id.z_look_pic_list_go_viewPagerextend);
        TextView caption = view.findViewById(R.id.z_linerlayoutof_text_data);
        assertEquals("湖", caption.getText().toString());
        assertEquals(0x99000000, ((ColorDrawable) view.findViewById(R.id.z_linerlayoutof_bottom_layout).getBackground()).getColor());
        assertEquals(3, ((LinearLayout) view.findViewById(R.id.z_linerlayoutof_seticos_showextend)).getChildCount());
        WebviewImage first = findWebviewImage(pager);
        String html = shadowOf((android.webkit.WebView) first.getChildAt(0)).getLastLoadData().data;
        assertTrue(html.contains(urls[0]) || html.contains(urls[1]) || html.contains(urls[2]));

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("桥", caption.getText().toString());
        tap(pager);
        assertEquals(2, (int) taps.get(0));
    }

    @Test
    public void autoPlayHoldsWhileAFingerIsOnThePictures() throws Exception {
        for (int id = 9; id <= 10; id++) {
            PicsandcirclePageView view = new PicsandcirclePageView(activity, Robolectric.buildAttributeSet().build());
            show(view);
            if (id == 9) {
                new ViewpageLook().initView(servedPictures(), view, true, true, 0, 0, 1, 12, 1, tapped, 0, id);
            } else {
                new ViewpageLookNew().initView(servedPictures(), view, true, true, 0, 0, 1, 0, 0, tapped, 2, id);
            }
            InfiniteLoopViewPager pager = view.findViewById(R.id.z_look_pic_list_go_viewPagerextend);
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // auto play starts, a page a second
                long t = SystemClock.uptimeMillis();
                pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
                Thread.sleep(1500);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(300000, pager.getCurrentItem());
                pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 20, 20, 0));
                for (int i = 0; i < 100 && pager.getCurrentItem() == 300000; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertTrue(pager.getCurrentItem() > 300000);
            } finally {
                ViewpageLook.stopPlay(id);
            }
        }
    }

    private static WebviewImage findWebviewImage(View v) {
        if (v instanceof WebviewImage) {
            return (WebviewImage) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebviewImage w = findWebviewImage(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void localPicturesShowInViewpageLook() throws Exception {
        PicsandcirclePageView view = new PicsandcirclePageView(activity, Robolectric.buildAttributeSet().build());
        show(view);
        new ViewpageLook().initView(localPictures(), view, false, false, 0, 0, 0, 0, 0, tapped, 0, 9);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, view.findViewById(R.id.z_linerlayoutof_seticos_showextend).getVisibility());
        List<ImageView> pics = imagesIn(view.findViewById(R.id.z_look_pic_list_go_viewPagerextend), new ArrayList<ImageView>());
        assertFalse(pics.isEmpty());
        for (ImageView iv : pics) {
            assertEquals(30, ((BitmapDrawable) iv.getDrawable()).getBitmap().getHeight());
        }
    }

    private static AttributeSet attrs(String... kv) {
        // aapt writes a tag's attributes sorted by id, and obtainStyledAttributes relies on it
        java.util.TreeMap<Integer, String> sorted = new java.util.TreeMap<Integer, String>();
        for (int i = 0; i < kv.length; i += 2) {
            sorted.put(Integer.parseInt(kv[i]), kv[i + 1]);
        }
        org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet();
        for (java.util.Map.Entry<Integer, String> e : sorted.entrySet()) {
            b.addAttribute(e.getKey(), e.getValue());
        }
        return b.build();
    }

    private static String a(int id) {
        return String.valueOf(id);
    }

    @Test
    public void formRowsShowTheirAttributes() {
        zTextText tt = new zTextText(activity, attrs(a(android.R.attr.text), "姓名", a(R.attr.edittext), "张三",
                a(R.attr.keyTextSize), "18", a(R.attr.valueTextColor), "#ff0000ff", a(R.attr.valueGravity), "5"));
        assertEquals("姓名", tt.getKeyText());
        assertEquals("张三", tt.getValueText());
        TextView key = tt.findViewById(R.id.z_tv_texttext_key);
        TextView value = tt.findViewById(R.id.z_et_texttext_value);
        assertEquals(18f, key.getTextSize(), 0.01f);
        assertEquals(Color.BLACK, key.getCurrentTextColor());
        assertEquals(0xff0000ff, value.getCurrentTextColor());
        assertEquals(Gravity.RIGHT, value.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        zTextEdit te = new zTextEdit(activity, attrs(a(android.R.attr.text), "电话", a(android.R.attr.hint), "请输入",
                a(android.R.attr.inputType), "phone", a(R.attr.editable), "false"));
        EditText edit = te.getEditText();
        assertEquals("请输入", edit.getHint().toString());
        assertEquals(InputType.TYPE_CLASS_PHONE, edit.getInputType());
        assertFalse(edit.isEnabled());
        te.setValueText(" 123 ");
        assertEquals("123", te.getValueText());

        zTextTextBtn ttb = new zTextTextBtn(activity, attrs(a(android.R.attr.text), "地址", a(android.R.attr.hint), "选择",
                a(R.attr.edittext), "湖边", a(android.R.attr.src), "@drawable/z_dot_black"));
        assertEquals("地址", ttb.getKeyText());
        assertEquals("湖边", ttb.getValueText());
        assertEquals(R.drawable.z_dot_black, shadowOf(ttb.getImageButton().getDrawable()).getCreatedFromResId());
        final int[] clicks = { 0 };
        ttb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        assertTrue(ttb.getRelativeLayout().performClick());
        assertEquals(1, clicks[0]);

        zImageText it = new zImageText(activity, attrs(a(android.R.attr.text), "景点", a(R.attr.keyTextColor), "#ff00ff00",
                a(android.R.attr.src), "@drawable/arrow"));
        assertEquals("景点", it.getZText());
        assertEquals(0xff00ff00, it.getTextView().getCurrentTextColor());
        assertEquals(R.drawable.arrow, shadowOf(it.getImageView().getDrawable()).getCreatedFromResId());
        // no colour given: black, as the other rows
        assertEquals(Color.BLACK, new zImageText(activity, attrs(a(android.R.attr.text), "餐饮")).getTextView().getCurrentTextColor());
    }

    @Test
    public void textEditBtnDropDownSetsChosenValue() {
        zTextEditBtn row = new zTextEditBtn(activity, attrs(a(android.R.attr.text), "类型", a(android.R.attr.hint), "请选择"));
        show(row);
        assertEquals("类型", ((TextView) row.findViewById(R.id.z_tv_edit_pop)).getText().toString());
        row.setOnClickListener(new String[] { "景点", "餐饮", "住宿" });
        row.getImageButton().performClick();
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RadioGroup group = (RadioGroup) ((ViewGroup) pop.getContentView()).getChildAt(0);
        assertEquals(3, group.getChildCount());
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        assertEquals("餐饮", row.getInputText());
        assertFalse(pop.isShowing());
    }

    @Test
    public void listAsksForMoreAtItsEnd() {
        BListViewNohead list = new BListViewNohead(activity, Robolectric.buildAttributeSet().build());
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
        final List<String> asked = new ArrayList<String>();
        list.setOnRefreshListener(new BListViewNohead.OnRefreshLoadingMoreListener() {
            public void onRefresh() { asked.add("refresh"); }
            public void onLoadMore() { asked.add("more"); }
            public void onLoadMoreAuto(AbsListView view) { asked.add("auto"); }
            public void onsetPics(int h, int w) { }
            public void setRefresh(TextView lastUpdateView) { }
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) { asked.add("item" + position); }
        });
        show(list);
        TextView more = list.findViewById(R.id.z_load_more_tv);
        assertEquals("查看更多", more.getText().toString());
        list.findViewById(R.id.z_load_more_view).performClick();
        assertEquals("[more]", asked.toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.z_loading_layout).getVisibility());
        list.findViewById(R.id.z_load_more_view).performClick();
        assertEquals(1, asked.size());
        list.setLoadOverText("没有了");
        list.onLoadMoreComplete(true);
        assertEquals("没有了", more.getText().toString());
        list.onLoadMoreComplete(false);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals("auto", asked.get(1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("item1", asked.get(2));
        list.onRefreshComplete();
        assertEquals("查看更多", more.getText().toString());
    }

    private boolean tapChildOf(android.widget.ScrollView scroll, final int[] calls) {
        int before = calls[0];
        android.widget.Button child = new android.widget.Button(activity);
        child.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calls[0]++;
            }
        });
        scroll.addView(child, new ViewGroup.LayoutParams(-1, 100));
        show(scroll);
        tap(scroll);
        shadowOf(Looper.getMainLooper()).idle();
        return calls[0] > before;
    }

    @Test
    public void plainViewsReportTapsAndKeepTheirGestures() {
        final int[] calls = { 0 };
        Bview b = new Bview(activity);
        b.click(new Vfunc() {
            public void success() {
                calls[0]++;
            }
        });
        assertTrue(b.performClick());
        assertEquals(1, calls[0]);

        NoScrollDisabledListView list = new NoScrollDisabledListView(activity, Robolectric.buildAttributeSet().build());
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                calls[0] += 10 * (position + 1);
            }
        });
        show(list);
        View second = list.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        float y = second.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(21, calls[0]);

        ViewPagerInScrollview pager = new ViewPagerInScrollview(activity, Robolectric.buildAttributeSet().build());
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 3; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) {
                View v = new View(container.getContext());
                container.addView(v);
                return v;
            }
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        show(pager);
        assertFalse(pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        assertEquals(0, pager.getCurrentItem());

        AlwaysMarqueeTextView title = new AlwaysMarqueeTextView(activity, Robolectric.buildAttributeSet().build());
        assertTrue(title.isFocused());
        assertEquals(android.text.TextUtils.TruncateAt.MARQUEE, title.getEllipsize());

        // a tap reaches the child of one scroll view, the other keeps every release
        calls[0] = 0;
        assertTrue(tapChildOf(new VerticalScrollView_Scrolltofather(activity, Robolectric.buildAttributeSet().build()), calls));
        assertFalse(tapChildOf(new VerticalScrollView_noScrollvertical(activity, Robolectric.buildAttributeSet().build()), calls));
    }

    @Test
    public void eachPictureLoadReportsToItsOwnProgressBar() throws Exception {
        String[] urls = servedPictures();
        ProgressBar first = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        ProgressBar second = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        SetImage.set2(new ImageView(activity), first, urls[0], 1);
        SetImage.set2(new ImageView(activity), second, urls[1], 1);
        HomePageStart.idleUntil(() -> first.getVisibility() == View.GONE && second.getVisibility() == View.GONE);
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(100, first.getProgress());
    }

    @Test
    public void checkDialogAnswersUnderAnotherDialog() {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        rows.add(new HashMap<String, String>(Map.of("东 湖", "")));
        rows.add(new HashMap<String, String>(Map.of("磨山", "2")));
        final List<String> answers = new ArrayList<String>();
        TextView label = new TextView(activity);
        InitMainApplication.setTmpMap("Z_THISIS_ALERT_DIALOGCHECKOFBOX_FROMWEB", "true");
        ShowDialog.showCheckDialog(activity, "景点", label, 2, rows, answers::add, "");
        Dialog check = ShadowDialog.getLatestDialog();
        ShowDialog.showDialog(activity, "提示", "先看这个", answers::add);
        ShadowDialog.getLatestDialog().findViewById(R.id.z_tip_btn_dialog_sure).performClick();
        ((CheckBox) check.findViewById(101515)).setChecked(true);
        ((CheckBox) check.findViewById(101516)).setChecked(true);
        check.findViewById(R.id.z_tv_dialog_cb_ok).performClick();
        assertEquals(List.of("", ",2#东 湖,磨山"), answers);
        assertEquals("东 湖,磨山", label.getText().toString());
        assertFalse(check.isShowing());
    }

    @Test
    public void carouselStoppedBeforeItsFirstTurnStaysPut() throws Exception {
        PicsandcirclePageView view = new PicsandcirclePageView(activity, Robolectric.buildAttributeSet().build());
        show(view);
        new ViewpageLook().initView(localPictures(), view, true, true, 0, 0, 1, 0, 0, tapped, 0, 10);
        ViewpageLook.stopPlay(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300000, ((ViewPager) view.findViewById(R.id.z_look_pic_list_go_viewPagerextend)).getCurrentItem());
    }

    @Test
    public void formRowsBuiltInCodeShowWhatIsSet() {
        zTextTextBtn ttb = new zTextTextBtn(activity);
        ttb.setKeyText("地址");
        assertEquals("地址", ((TextView) ttb.findViewById(R.id.z_tv_text_text_btn_key)).getText().toString());
        zTextText tt = new zTextText(activity);
        tt.setKeyText("姓名");
        assertEquals("姓名", ((TextView) tt.findViewById(R.id.z_tv_texttext_key)).getText().toString());
        zTextEdit te = new zTextEdit(activity);
        te.setValueText("123");
        assertEquals("123", ((EditText) te.findViewById(R.id.z_et_textedit_value)).getText().toString());
        zTextEditBtn teb = new zTextEditBtn(activity);
        teb.setEditText("景点");
        assertEquals("景点", ((EditText) teb.findViewById(R.id.z_et_edit_pop)).getText().toString());
        zImageText it = new zImageText(activity);
        it.setZText("餐饮");
        assertEquals("餐饮", ((TextView) it.findViewById(R.id.z_tv_image_text_name)).getText().toString());
    }

    @Test
    public void listWithoutListenerTakesScrollAndTap() {
        BListViewNohead list = new BListViewNohead(activity, Robolectric.buildAttributeSet().build());
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
        show(list);
        list.onScroll(list, 0, 2, 2);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(list.performItemClick(list.getChildAt(1), 1, 1));
    }

    @Test
    public void releaseOverAnotherItemEndsThePress() {
        NoScrollDisabledListView list = new NoScrollDisabledListView(activity, Robolectric.buildAttributeSet().build());
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
        final List<Integer> pressed = new ArrayList<Integer>();
        list.setOnItemClickListener((parent, v, position, id) -> pressed.add(position));
        list.setOnItemLongClickListener((parent, v, position, id) -> pressed.add(-position) || true);
        show(list);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, list.getChildAt(0).getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, list.getChildAt(2).getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(pressed.isEmpty());
        assertFalse(list.getChildAt(0).isPressed());
    }

    @Test
    public void verticalDragOnCarouselIsLeftToTheParent() {
        final List<Boolean> disallow = new ArrayList<Boolean>();
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean b) {
                disallow.add(b);
                super.requestDisallowInterceptTouchEvent(b);
            }
        };
        InfiniteLoopViewPager pager = new InfiniteLoopViewPager(activity);
        parent.addView(pager);
        pager.setInfinateAdapter(null, new Handler(Looper.getMainLooper()), new InfiniteLoopViewPagerAdapter(new PagerAdapter() {
            public int getCount() { return 2; }
            public boolean isViewFromObject(View view, Object object) { return view == object; }
            public Object instantiateItem(ViewGroup container, int position) { return position; }
            public void destroyItem(ViewGroup container, int position, Object object) { }
        }));
        show(parent);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 160, 0));
        assertEquals(List.of(false), disallow);
    }

    @Test
    public void webImageLoadsFromASecureAddress() {
        WebviewImage image = new WebviewImage(activity, null);
        image.setTag(33);
        image.setSrc("https://127.0.0.1/pic0.png", "0px", "0px", 33);
        assertTrue(shadowOf((WebView) image.getChildAt(0)).getLastLoadData().data.contains("https://127.0.0.1/pic0.png"));
    }
}
