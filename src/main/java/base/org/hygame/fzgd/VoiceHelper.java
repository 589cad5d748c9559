/*
 * Records speech with the speech SDK recognizer, joins the dictation text from per-sentence JSON
 * results, converts the recorded PCM to MP3 and sends a status-prefixed string to JavaScript.
 * Calls must run init, then initVoice, then startRecord: the first startRecord sets up the SDK and
 * builds the recognizer from the stored settings once, so later initVoice calls do not change it.
 * stopRecord and cancelRecord need a prior startRecord, because mIat stays null until then.
 * Results come back through mRecognizerListener, which fills mIatResults and calls JavaScript on
 * the last result.
 */
package base.org.hygame.fzgd;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.huoyugame.LameUtil;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceHelper {
    private static final String TAG = "VoiceHelper";

    private static VoiceHelper instance = null;

    public static VoiceHelper getInstance() {
        if (instance == null) {
            instance = new VoiceHelper();
        }
        return instance;
    }

    /**
     * Insertion order keeps the joined text in arrival order; a repeated sn key replaces its text
     * without moving it. Cleared at each startRecord.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private static Activity activity;
    private static SpeechRecognizer mIat;
    /**
     * Guards the one-time SDK and recognizer setup done on the first startRecord.
     */
    private static Boolean isInitVoice = false;
    /**
     * App files directory, set during SDK setup; msc/voice.pcm and msc/voice.mp3 are built on it.
     */
    private static String writeTablePath = "";

    /**
     * Recognizer settings kept as strings and passed straight to setParameter; they stay empty
     * until initVoice stores them.
     */
    static String _timeMax = "";
    static String _frontTimeout = "";
    static String _backTimeout = "";
    static String _netTimeout = "";
    static String _simpleRate = "";
    static String _language = "";
    static String _accent = "";
    static String _isPunctuation = "";

    public static void initVoiceUtility() {
        // Without an Activity no SDK setup and no recognizer are created.
        if (activity != null) {
            // 关闭定位信息上报
            Setting.setLocationEnable(false);

            // 设置你申请的应用appid
            StringBuffer param = new StringBuffer();
            param.append("appid=" + "YOUR_APP_ID");
            SpeechUtility.createUtility(activity, param.toString());
            writeTablePath = activity.getFilesDir().getAbsolutePath();
            initMIatCfg();
        }

    }

    public static void init(Activity _activity) {
        activity = _activity;
    }

    public static void initMIatCfg() {
        mIat = SpeechRecognizer.createRecognizer(activity, null);
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", "cloud");//云端识别
        mIat.setParameter("result_type", "json");//设置返回结果json格式
        // Only the exact value "en_us" selects English; any other value selects zh_cn with the
        // stored accent, and the accent is not set for English.
        if (_language.equals("en_us")) {
            mIat.setParameter("language", "en_us");//语种语言
        } else {
            mIat.setParameter("language", "zh_cn");//语种中文
            mIat.setParameter("accent", _accent);//语言
        }

        mIat.setParameter("speech_timeout", _timeMax);//录音时间长短
        mIat.setParameter("vad_bos", _frontTimeout);//开始录音检测的时间
        mIat.setParameter("vad_eos", _backTimeout);//结束录音的时间
        mIat.setParameter("timeout", _netTimeout);//连接超时时间
        mIat.setParameter("sample_rate", _simpleRate);//音频采样率
        mIat.setParameter("asr_ptt", _isPunctuation);//识别是否要标点
        mIat.setParameter("audio_format", "pcm");//录音保存格式
        // Recorded audio is saved here as PCM; onResult converts this file when the session ends.
        mIat.setParameter("asr_audio_path", writeTablePath + "/msc/voice.pcm");
    }

    /**
     * Only stores values; they reach the recognizer when initMIatCfg runs on the first
     * startRecord.
     */
    public void initVoice(String timeMax, String frontTimeout, String backTimeout, String netTimeout, String simpleRate, String language, String accent, String isPunctuation) {
        _timeMax = timeMax;
        _frontTimeout = frontTimeout;
        _backTimeout = backTimeout;
        _netTimeout = netTimeout;
        _simpleRate = simpleRate;
        _language = language;
        _accent = accent;
        _isPunctuation = isPunctuation;
    }

    public void startRecord() {
        Log.d(TAG, "====startRecord");
        if (!isInitVoice) {
            initVoiceUtility();
            isInitVoice = true;
        }
        // Clearing first keeps text from an earlier session out of this session's joined result.
        mIatResults.clear();
        mIat.startListening(mRecognizerListener);
    }

    public void stopRecord() {
        Log.d(TAG, "2====stopRecord");
        mIat.stopListening();
    }

    public void cancelRecord() {
        Log.d(TAG, "2====cancelRecord");
        mIat.cancel();
    }

    /**
     * Sets up LameUtil, writes mp3Path from pcmPath and closes it again on each call.
     */
    public static void audio_PCMtoMP3(final String pcmPath, final String mp3Path) {
        LameUtil.init(16000, 1, 16000, 16, 2);
        LameUtil.audioPCMToMP3(pcmPath, mp3Path);
        LameUtil.close();
    }

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            Log.d(TAG, "onBeginOfSpeech");
        }

        @Override
        public void onError(SpeechError error) {
            Log.d(TAG + ",=====", error.getPlainDescription(true));
            // Failures reach JavaScript as "0|" plus the plain error description.
            BaseJSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.VOICE_RESULT, "0|"+error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            Log.d(TAG, "onEndOfSpeech");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());

            String text =  parseIatResult(results.getResultString());
            // 听写结果是json格式的，解析获得最终结果
            String sn = null;
            try {
                JSONObject resultJson = new JSONObject(results.getResultString());
                sn = resultJson.optString("sn");//sn字段返回各句话的序号
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mIatResults.put(sn, text);
            StringBuffer resultBuffer = new StringBuffer();
            // Rebuilds the whole text on each result: sn 1 "hello " and then sn 2 "world" give
            // "hello world".
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            Log.d(TAG, resultBuffer.toString());//听写结果展示

            // Earlier results only accumulate; conversion and the JavaScript callback happen once,
            // on the last result.
            if (isLast) {
                // 当本次录音结束时执行此处代码：
                // 1. 将录音文件转码
                String pcmPath = writeTablePath + "/msc/voice.pcm";
                String mp3Path = writeTablePath + "/msc/voice.mp3";
                audio_PCMtoMP3(pcmPath, mp3Path);

                // 2. 收集录音数据传给JS
                String resultText = resultBuffer.toString();
                // Stays 1.0 when MediaPlayer.create returns null, for example when the MP3 cannot
                // be opened.
                float audioTime = 1.0f;
                MediaPlayer mediaPlayer = MediaPlayer.create(activity, Uri.fromFile(new File(mp3Path)));
                if (mediaPlayer != null) {
                    // Seconds with their fraction: 3750 ms gives 3.75.
                    audioTime = mediaPlayer.getDuration() / 1000f;
                    mediaPlayer.release();
                }
                // Fields are status, MP3 path, text and seconds, for example
                // "1|.../msc/voice.mp3|hello world|3.75".
                String voiceResult = "1" + "|" + mp3Path + "|" + resultText + "|" + String.valueOf(audioTime);
                Log.d(TAG, voiceResult);
                // 3. 将结果反馈JS
                BaseJSJAVABridge.callJs(JSJavaConstants.JS_FUNC_NAMES.VOICE_RESULT, voiceResult);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 会话ID事件
            if (20001 == eventType) {
                String sid = obj.getString("session_id");
                Log.d(TAG, "session id =" + sid);
            }
        }
    };

    /**
     * Takes the first candidate word, "w" in cw[0], from each "ws" entry and joins them:
     * {"ws":[{"cw":[{"w":"hi"}]},{"cw":[{"w":"!"}]}]} gives "hi!". Any parse error stops the loop
     * and returns what was joined so far, possibly empty.
     */
    public static String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            //最外层Json数据
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            //第二层Json数组
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                //第三层Json数组
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                //第四层Json对象
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret.toString();
    }

}
