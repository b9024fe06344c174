package com.dravevel.android.sxlake;

import static com.dravevel.android.sxlake.HomePageStart.idle;
import static com.dravevel.android.sxlake.HomePageStart.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.WebView;

import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import z.activity.commons.Z_gridview_pics_item_adapter;
import z.activity.commons.ZofGalleryView;
import z.activity.commons.Zlushiping_Activity;
import z.activity.commons.ZpiclookGpics3DActivity;

import z.com.jsfun.FunJavaScriptfunction;
import z.com.systemutils.InitMainApplication;
import z.com.systemutils.Thread.CompleteFuncData;
import z.com.systemutils.Thread.SetImage;

/** Pictures, upload, viewer, QR scan and video clip for the page, from the home page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    private MainActivity home;
    private WebView wv;
    private FunJavaScriptfunction phone;

    @Before
    public void startHomePage() throws Exception {
        home = HomePageStart.start("http://127.0.0.1:8765/index.html");
        wv = HomePageStart.webView(home);
        phone = HomePageStart.phone(home);
    }

    private String pageGot() {
        return shadowOf(wv).getLastLoadedUrl();
    }

    /** A picture of one colour, as a gallery keeps it; its content Uri. */
    static Uri galleryPicture(int id, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        final File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery" + id + ".png");
        OutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Uri uri = Uri.parse("content://media/external/images/media/" + id);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(f);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return uri;
    }

    /** The key and the picture of what the page got: fun('data:image/png;base64,...#key') */
    private String[] sentPicture(String fun) {
        Matcher m = Pattern.compile("javascript:" + fun + "\\('data:image/png;base64,([^#]+)#(Z_[A-Z_]+[0-9_]+)'\\)").matcher(pageGot());
        assertTrue(pageGot(), m.matches());
        Bitmap shown = BitmapFactory.decodeByteArray(Base64.decode(m.group(1), Base64.DEFAULT), 0, Base64.decode(m.group(1), Base64.DEFAULT).length);
        assertTrue(shown.getWidth() > 0);
        return new String[] { m.group(2), m.group(1) };
    }

    private int centreColour(File f) {
        Bitmap b = BitmapFactory.decodeFile(f.getPath());
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void onePictureFromGalleryOrCamera() throws Exception {
        phone.getOnepic("头像");
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture(1, Color.RED)));
        String key = sentPicture("fun_z_returnOneofpic")[0];
        assertTrue(key.startsWith("Z_FILEKEY_"));
        assertEquals(Color.RED, centreColour((File) InitMainApplication.STATICMAP.get(key)));

        phone.getOnepic("");
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult shot = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        shadowOf(home).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().putExtra("data", frame));
        assertEquals(Color.BLUE, centreColour((File) InitMainApplication.STATICMAP.get(sentPicture("fun_z_returnOneofpic")[0])));

        // with a crop app on the phone, the gallery's picture is cropped first
        ComponentName cropper = new ComponentName("com.example.gallery", "com.example.gallery.Crop");
        IntentFilter crops = new IntentFilter("com.android.camera.action.CROP");
        crops.addCategory(Intent.CATEGORY_DEFAULT);
        crops.addDataType("image/*");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(cropper, crops);
        phone.getOnepic("");
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Uri green = galleryPicture(5, Color.GREEN);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(green));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(green, crop.intent.getData());
        Bitmap square = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.GREEN);
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
        Bitmap kept = BitmapFactory.decodeFile(((File) InitMainApplication.STATICMAP.get(sentPicture("fun_z_returnOneofpic")[0])).getPath());
        assertEquals(90, kept.getWidth());
        assertEquals(90, kept.getHeight());
    }

    @Test
    public void manyPicturesEachUnderItsOwnKey() throws Exception {
        phone.getMulPics("5");
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData picked = ClipData.newRawUri("", galleryPicture(2, Color.GREEN));
        picked.addItem(new ClipData.Item(galleryPicture(3, Color.YELLOW)));
        Intent chosen = new Intent();
        chosen.setClipData(picked);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, chosen);
        idle();
        String last = sentPicture("fun_z_returnMulofpics")[0];
        List<Integer> colours = new ArrayList<Integer>();
        for (String key : InitMainApplication.STATICMAP.keySet()) {
            if (key.startsWith("Z_FILEKEY_")) {
                colours.add(centreColour((File) InitMainApplication.STATICMAP.get(key)));
            }
        }
        assertEquals(2, colours.size());
        assertTrue(colours.contains(Color.GREEN) && colours.contains(Color.YELLOW));
        assertEquals(Color.YELLOW, centreColour((File) InitMainApplication.STATICMAP.get(last)));
    }

    /** A page-kept picture, as getOnepic keeps it. */
    private String keptPicture() throws Exception {
        phone.getOnepic("");
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(galleryPicture(4, Color.MAGENTA)));
        return sentPicture("fun_z_returnOneofpic")[0];
    }

    private static String unescape(String js) {
        Matcher m = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(js);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        return m.appendTail(sb).toString();
    }

    @Test
    public void keptPictureIsUploadedAndTheReplyReachesThePage() throws Exception {
        StandInServers.start();
        String key = keptPicture();
        phone.uploadOnepic(key + ",http://127.0.0.1:8091/upload,photo,spot=7&user=guest");
        idleUntil(() -> pageGot().startsWith("javascript:fun_z_overuploadOneofpic"));
        Matcher m = Pattern.compile("javascript:fun_z_overuploadOneofpic\\('(.*)'\\)").matcher(unescape(pageGot()));
        assertTrue(m.matches());
        String url = m.group(1);
        assertTrue(url, url.startsWith("http://127.0.0.1:8091/files/"));
        Bitmap stored = BitmapFactory.decodeStream(new java.net.URL(url).openStream());
        assertEquals(Color.MAGENTA, stored.getPixel(stored.getWidth() / 2, stored.getHeight() / 2));
        // the server keeps exactly the uploaded bytes
        assertArrayEquals(java.nio.file.Files.readAllBytes(((File) InitMainApplication.STATICMAP.get(key)).toPath()),
                new java.net.URL(url).openStream().readAllBytes());

        // a key that holds no file: nothing is sent, the user is told
        phone.uploadOnepic("Z_FILEKEY_none,http://127.0.0.1:8091/upload,file,");
        idle();
        assertEquals("文件不存在或已上传，请重新选择", ShadowToast.getTextOfLatestToast());

        // a server that answers with an error (it reads the request before it closes the connection): its answer reaches the page all the same
        phone.uploadOnepic(keptPicture() + ",http://127.0.0.1:8091/files/none.png,photo,");
        idleUntil(() -> pageGot().startsWith("javascript:fun_z_overuploadOneofpic"));
        assertTrue(unescape(pageGot()), unescape(pageGot()).contains("not found"));
    }

    @Test
    public void scannedTextReachesThePageAndACancelledScanSendsNothing() {
        phone.open2pic();
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(z.com.dtr.zxing.activity.CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "http://景区/spot?id=7&n='x'"));
        assertEquals("javascript:sendShaomiandataTojs('http://景区/spot?id=7&n=\\'x\\'')", pageGot());

        String before = pageGot();
        phone.open2pic();
        idle();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, pageGot());
    }

    private File pictureFile(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        OutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    private ZpiclookGpics3DActivity viewerOpenedBy(Activity opener) {
        Intent open = shadowOf(opener).getNextStartedActivity();
        assertEquals(ZpiclookGpics3DActivity.class.getName(), open.getComponent().getClassName());
        ZpiclookGpics3DActivity viewer = Robolectric.buildActivity(ZpiclookGpics3DActivity.class, open).setup().get();
        idle();
        return viewer;
    }

    @Test
    public void viewerOpensAtTheCurrentPicture() throws Exception {
        String a = pictureFile("a.png", Color.RED).getPath(), b = pictureFile("b.png", Color.GREEN).getPath(),
                c = pictureFile("c.png", Color.BLUE).getPath();
        phone.lookOfpics(a + "#" + b + "#" + c + "$" + b);
        ZpiclookGpics3DActivity viewer = viewerOpenedBy(home);
        assertEquals(1, ((ZofGalleryView) viewer.findViewById(R.id.z_piclook_mygallery)).getSelectedItemPosition());
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.z_piclook_tvTitle)).getText().toString());
        // a page's look allows no delete
        assertEquals(View.GONE, viewer.findViewById(R.id.z_lookpics_button_delete).getVisibility());

        HomePageStart.js(home).lookOfpics(a + "#" + b + "#" + c + "$" + c + "$红#绿#蓝");
        viewer = viewerOpenedBy(home);
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.z_piclook_tvTitle)).getText().toString());

        // the page holds only the keys of its own pictures: the viewer shows their files
        String key = keptPicture();
        phone.lookOfpics(a + "#" + key + "$" + key);
        viewer = viewerOpenedBy(home);
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.z_piclook_tvTitle)).getText().toString());
        assertEquals(((File) InitMainApplication.STATICMAP.get(key)).getPath(), ((List<?>) InitMainApplication.getTmpMap("LOOK_OF_PICS_LISTSTRING")).get(1));
    }

    @Test
    public void pictureGridPicksLooksAndDeletes() throws Exception {
        final int id = 7;
        String a = pictureFile("a.png", Color.RED).getPath(), b = pictureFile("b.png", Color.GREEN).getPath();
        List<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
        for (String path : new String[] { a, b }) {
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("ItemImage", path);
            items.add(item);
        }
        List<HashMap<String, Object>> pictures = new ArrayList<HashMap<String, Object>>(items);
        HashMap<String, Object> add = new HashMap<String, Object>();
        add.put("add", "true");
        items.add(add);
        GridView grid = new GridView(home);
        Z_gridview_pics_item_adapter adapter = new Z_gridview_pics_item_adapter(home, items, id);
        grid.setAdapter(adapter);
        final String[] left = new String[1];
        InitMainApplication.STATICMAP.put("GRID_VIEW_WIDTH_IS" + id, 100);
        InitMainApplication.STATICMAP.put("GRID_VIEW_ACTIVITY" + id, home);
        InitMainApplication.STATICMAP.put("GRID_VIEW_SETTINGIS" + id, grid);
        InitMainApplication.STATICMAP.put("GRID_VIEW_DO_OF_LOOK" + id, true);
        InitMainApplication.STATICMAP.put("GRID_VIEW_DO_OF_DELETE" + id, true);
        InitMainApplication.STATICMAP.put("Z_Z_Z_LOOKS_PICS_ALL" + id, pictures);
        InitMainApplication.STATICMAP.put("Z_Z_Z_GRIDVIEW_NUMBER_OF_SET_DATAS_adapter" + id, adapter);
        InitMainApplication.STATICMAP.put("GRID_VIEW_COMPLETEFUN" + id, new CompleteFuncData() {
            @Override
            public void success(String result) {
                left[0] = result;
            }
        });

        adapter.getView(2, null, grid).findViewById(R.id.z_gridview_pics_apapteritem_iv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // the picked picture joins the grid before its "+", and the grid's viewer list
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(galleryPicture(6, Color.YELLOW)));
        idle();
        assertEquals(4, grid.getCount());
        assertEquals("true", ((HashMap<?, ?>) adapter.getItem(3)).get("add"));
        assertEquals(3, pictures.size());
        assertEquals(Color.YELLOW, shown((ImageView) adapter.getView(2, null, grid).findViewById(R.id.z_gridview_pics_apapteritem_iv)));

        adapter.getView(1, null, grid).findViewById(R.id.z_gridview_pics_apapteritem_iv).performClick();
        ZpiclookGpics3DActivity viewer = viewerOpenedBy(home);
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.z_piclook_tvTitle)).getText().toString());
        viewer.findViewById(R.id.z_lookpics_button_delete).performClick();
        idle();
        assertTrue(viewer.isFinishing());
        assertEquals(a + "," + pictures.get(2).get("ItemImage"), left[0]);
        assertEquals(3, adapter.getCount());
    }

    @Test
    public void networkPictureIsCachedWhereItIsReadAndSavedToTheCard() throws Exception {
        Bitmap orange = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        orange.eraseColor(0xFFFF8800);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        orange.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        final AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/spot.png";
            final ImageView first = new ImageView(home);
            SetImage.set2(first, url, 33);
            idleUntil(() -> shown(first) == 0xFFFF8800);
            assertEquals(0xFFFF8800, shown(first));
            ImageView again = new ImageView(home);
            SetImage.set2(again, url, 33);
            assertEquals(0xFFFF8800, shown(again));
            assertEquals(1, hits.get());

            HomePageStart.js(home).downfiletoLocal(url);
            final File saved = new File(Environment.getExternalStorageDirectory(), "save_dir");
            idleUntil(() -> saved.list() != null && saved.list().length == 1 && new File(saved, saved.list()[0]).length() == body.length);
            assertEquals(0xFFFF8800, centreColour(new File(saved, saved.list()[0])));
        } finally {
            server.stop(0);
        }
    }

    private static int shown(ImageView iv) {
        if (!(iv.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void recordedClipReachesThePageOnce() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        phone.openlushipingPage();
        idle();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Zlushiping_Activity.class.getName(), open.getComponent().getClassName());
        Zlushiping_Activity camera = Robolectric.buildActivity(Zlushiping_Activity.class, open).setup().get();
        camera.findViewById(R.id.z_kelu_start).performClick();
        Field field = Zlushiping_Activity.class.getDeclaredField("recorder");
        field.setAccessible(true);
        MediaRecorder recorder = (MediaRecorder) field.get(camera);
        ShadowMediaRecorder recording = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recording.getState());
        assertEquals(10000, recording.getMaxDuration());
        String clip = recording.getOutputPath();
        assertTrue(clip, clip.endsWith(".3gp"));
        // a stop before 5 s is not taken
        camera.findViewById(R.id.z_kelu_stop).performClick();
        assertTrue(!camera.isFinishing());
        // at 10 s the recorder stops by itself: the clip is kept
        recording.getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
        assertTrue(camera.isFinishing());

        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addFrame(clip, 5000000, frame);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        String[] sent = sentPicture("sendKeLuVideosData");
        assertTrue(sent[0].startsWith("Z_VIDEO_TEM_OLDVIDEO_"));
        assertEquals(clip, ((File) InitMainApplication.STATICMAP.get(sent[0])).getPath());
        byte[] thumb = Base64.decode(sent[1], Base64.DEFAULT);
        Bitmap shown = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(400, shown.getWidth());
        assertEquals(400, shown.getHeight());

        // the next return to the home page sends it no more
        wv.loadUrl("javascript:void(0)");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals("javascript:void(0)", pageGot());
    }
}
