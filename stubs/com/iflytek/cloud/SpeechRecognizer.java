/*
 * Stand-in for iFlytek's speech recogniser (a cloud service, not part of this project). While
 * listening it records 16-bit mono PCM from android.media.AudioRecord at "sample_rate", for at
 * most "speech_timeout" milliseconds; stopListening writes the PCM to "asr_audio_path" and, with
 * no cloud to recognise it, answers the sentences that a test gave setHeardSentences, one result
 * each in iFlytek's JSON, the last with isLast; with none it answers a SpeechError (no speech).
 * cancel answers nothing. The listener is called on the main looper.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
    private static final String TAG = "SpeechRecognizer";
    private static final List<String> heardSentences = new ArrayList<String>();

    private final HashMap<String, String> params = new HashMap<String, String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecognizerListener listener;
    private Thread recorder;
    private volatile boolean listening;
    private ByteArrayOutputStream pcm;

    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    /** For tests only: the sentences that the next recognitions hear. */
    public static void setHeardSentences(String... sentences) {
        heardSentences.clear();
        heardSentences.addAll(Arrays.asList(sentences));
    }

    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    private int intParam(String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public int startListening(final RecognizerListener recognizerListener) {
        listener = recognizerListener;
        final int rate = intParam("sample_rate", 16000);
        final long maxBytes = rate * 2L * intParam("speech_timeout", 60000) / 1000;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        pcm = out;
        listening = true;
        recorder = new Thread(new Runnable() {
            @Override
            public void run() {
                int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), 2048);
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
                byte[] buffer = new byte[size];
                record.startRecording();
                while (listening && out.size() < maxBytes) {
                    int read = record.read(buffer, 0, (int) Math.min(buffer.length, maxBytes - out.size()));
                    if (read <= 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
                record.stop();
                record.release();
            }
        });
        recorder.start();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onBeginOfSpeech();
            }
        });
        // Always 0 (success) in this stub, even when the microphone cannot be opened, whereas
        // iFlytek's startListening returns a non-zero error code when it fails to start.
        return 0;
    }

    private boolean endRecording() {
        if (recorder == null) {
            return false;
        }
        listening = false;
        try {
            recorder.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        recorder = null;
        return true;
    }

    public void stopListening() {
        if (!endRecording()) {
            return;
        }
        String audioPath = params.get("asr_audio_path");
        if (audioPath != null) {
            File file = new File(audioPath);
            file.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                pcm.writeTo(fos);
            } catch (IOException e) {
                Log.e(TAG, "writing " + audioPath, e);
            }
        }
        final RecognizerListener recognizerListener = listener;
        final List<String> sentences = new ArrayList<String>(heardSentences);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                recognizerListener.onEndOfSpeech();
                if (sentences.isEmpty()) {
                    recognizerListener.onError(new SpeechError(SpeechError.NO_SPEECH, "no speech heard"));
                    return;
                }
                for (int i = 0; i < sentences.size(); i++) {
                    boolean isLast = i == sentences.size() - 1;
                    recognizerListener.onResult(new RecognizerResult(toJson(i + 1, isLast, sentences.get(i))), isLast);
                }
            }
        });
    }

    private static String toJson(int sn, boolean isLast, String sentence) {
        try {
            JSONObject word = new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", sentence)));
            return new JSONObject().put("sn", sn).put("ls", isLast).put("ws", new JSONArray().put(word)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void cancel() {
        endRecording();
        listener = null;
    }
}
