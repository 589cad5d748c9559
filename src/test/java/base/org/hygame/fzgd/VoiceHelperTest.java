/*
 * Runs VoiceHelper end to end through SdkManager. The steps are a permission grant, the voice
 * settings, then record, stop or cancel, and finally the JS callback. The microphone, recognizer
 * and media player answers are shaped by the test. Recording writes a PCM file, which is encoded
 * to voice.mp3. The callback joins the recognised words with the clip length. parseIatResult is
 * also tested directly on recognizer JSON.
 */
package base.org.hygame.fzgd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.Uri;

import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.cocos2dx.javascript.sdk.SdkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceHelperTest {

    private static AppActivity startVoice(String... permissions) {
        AppActivity activity = Game.startListening();
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        // The permission request lets startup go on. The voice values are set before initVoice.
        SdkManager.reqAndroidPermissionByJs();
        // A maximum of 2000 ms at 16000 samples per second; at 2 bytes per sample, a full
        // recording is 2 × 16000 × 2 = 64000 bytes.
        BaseJSJAVABridge.setNativeVal("cvoice_voiceMaxTime", "2000");
        BaseJSJAVABridge.setNativeVal("cvoice_simpleRate", "16000");
        BaseJSJAVABridge.setNativeVal("cvoice_language", "zh_cn");
        BaseJSJAVABridge.setNativeVal("cvoice_accent", "mandarin");
        SdkManager.initVoice();
        return activity;
    }

    @Test
    public void aRecordingBecomesAnMp3WithTheJoinedWordsAndItsLength() throws IOException, InterruptedException {
        AppActivity activity = startVoice(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        File mp3 = new File(activity.getFilesDir(), "msc/voice.mp3");
        // A duration of 3750 ms for the MP3 gives the 3.75 in the payload.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.fromFile(mp3)),
                new ShadowMediaPlayer.MediaInfo(3750, 0));
        // The recognised sentences are expected joined with no separator, as 今天天气很好.
        SpeechRecognizer.setHeardSentences("今天", "天气很好");

        // The microphone hears a 440 Hz tone; stop comes once the 2 s maximum has been read.
        final CountDownLatch heard = new CountDownLatch(64000);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // Counts down twice per 2-byte sample, so the latch reaches zero after exactly
                // 64000 bytes have been read.
                for (int i = 0; i + 1 < size; i += 2, heard.countDown(), heard.countDown()) {
                    // getCount() / 32000.0 is time in seconds, since 16000 samples of 2 bytes make
                    // 32000 bytes a second; the amplitude is 8000 of the 32767 maximum.
                    short sample = (short) (8000 * Math.sin(2 * Math.PI * 440 * heard.getCount() / 32000.0));
                    // Low byte first, then high byte: the little-endian order that LameUtil reads.
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
                return size;
            }
        });
        SdkManager.startRecord();
        // Waits up to 10 s for the 2 s maximum to be read before stopping.
        assertTrue(heard.await(10, TimeUnit.SECONDS));
        SdkManager.stopRecord();

        // On success the payload reads 1|mp3 path|text|length in seconds.
        String payload = "1|" + mp3.getPath() + "|今天天气很好|3.75";
        assertTrue(Game.scripts().contains(Game.js("chatVoiceResultFzgdCallBack", payload)));
        assertEquals(64000, new File(activity.getFilesDir(), "msc/voice.pcm").length());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(mp3)) {
            assertEquals(2, in.read(head));
        }
        // An MPEG frame starts with 11 set bits, so the first byte is 0xFF and the top three bits
        // of the second are set.
        assertEquals("MPEG frame sync", 0xffe0, ((head[0] & 0xff) << 8 | (head[1] & 0xe0)));
    }

    @Test
    public void noSpeechAnswersTheErrorAndACancelOrAMissingPermissionAnswersNothing() {
        AppActivity activity = startVoice(Manifest.permission.READ_PHONE_STATE);
        SdkManager.startRecord();
        // Without RECORD_AUDIO, startRecord asks for that permission alone and does not record.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SdkManager.startRecord();
        SdkManager.cancelRecord();
        // The cancel added no script; only the initSdkCallback one is present.
        assertEquals(Collections.singletonList(Game.js("initSdkCallback", "")), Game.scripts());

        SdkManager.startRecord();
        SdkManager.stopRecord();
        // Stopping before any speech answers 0|, then the error text with its code.
        assertTrue(Game.scripts().contains(Game.js("chatVoiceResultFzgdCallBack", "0|no speech heard (error 10118)")));
    }

    @Test
    public void parseIatResultKeepsWhatCameBeforeMalformedInput() {
        // Takes the w of each ws entry's cw list and joins them, so a then b gives ab.
        assertEquals("ab", VoiceHelper.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"a\"}]},{\"cw\":[{\"w\":\"b\"}]}]}"));
        // An entry with an empty cw list ends the parse, but the a already read is kept.
        assertEquals("a", VoiceHelper.parseIatResult("{\"ws\":[{\"cw\":[{\"w\":\"a\"}]},{\"cw\":[]}]}"));
        // Text that is not JSON, or JSON without ws, gives an empty string.
        assertEquals("", VoiceHelper.parseIatResult("not json"));
        assertEquals("", VoiceHelper.parseIatResult("{\"sn\":1}"));
    }
}
