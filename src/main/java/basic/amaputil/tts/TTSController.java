package basic.amaputil.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;

import java.util.Locale;

/**
 * 导航语音播报：用系统 TextToSpeech 朗读导航引擎给出的提示文字
 */
public class TTSController implements AMapNaviListener, TextToSpeech.OnInitListener {

	private static TTSController ttsController;

	private final Context mContext;

	private TextToSpeech mTts;

	private boolean mReady = false;

	private TTSController(Context context) {
		mContext = context;
	}

	public static synchronized TTSController getInstance(Context context) {
		if (ttsController == null) {
			Context app = context.getApplicationContext();
			ttsController = new TTSController(app != null ? app : context);
		}
		return ttsController;
	}

	public void init() {
		if (mTts == null) {
			mTts = new TextToSpeech(mContext, this);
		}
	}

	@Override
	public void onInit(int status) {
		mReady = status == TextToSpeech.SUCCESS;
		if (mReady) {
			mTts.setLanguage(Locale.CHINESE);
		}
	}

	public void stopSpeaking() {
		if (mTts != null) {
			mTts.stop();
		}
	}

	@Override
	public void onGetNavigationText(int type, String text) {
		if (mReady && text != null && text.length() > 0) {
			mTts.speak(text, TextToSpeech.QUEUE_ADD, null, "navi");
		}
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onStartNavi(int type) {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onCalculateRouteSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
	}

	@Override
	public void onArrivedWayPoint(int index) {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onGpsOpenStatus(boolean enabled) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo info) {
	}
}
