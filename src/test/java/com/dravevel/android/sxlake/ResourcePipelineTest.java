package com.dravevel.android.sxlake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void splashLayoutIsFoundThroughPinnedIds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.splash_activity);
        assertEquals(R.id.iv_splash_icon, z.com.dravevel.sample.zskuangjia.R.id.iv_splash_icon);
        assertTrue(activity.findViewById(z.com.dravevel.sample.zskuangjia.R.id.iv_splash_icon) instanceof ImageView);
    }
}
