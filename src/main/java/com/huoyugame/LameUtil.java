/*
 * Encodes raw 16-bit little-endian PCM files to MP3 through one jump3r encoder kept in two static
 * fields. init links the encoder's modules, fills the global flags and applies them. audioPCMToMP3
 * then streams a file through that encoder, and close releases it. The calls must come in that
 * order: before init, lame is null and audioPCMToMP3 or close throws. Every conversion reuses the
 * same encoder state.
 */
package com.huoyugame;

import android.util.Log;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns 16-bit little-endian PCM into MP3 with LAME (jump3r, its pure-Java port). init opens the
 * encoder, audioPCMToMP3 converts one file, close releases it.
 */
public class LameUtil {
    private static final String TAG = "LameUtil";
    /**
     * Shared by all three methods and set only by init, so the encoder exists only once init has
     * run.
     */
    private static Lame lame;
    private static LameGlobalFlags flags;

    public static void init(int inSampleRate, int outChannel, int outSampleRate, int outBitrate, int quality) {
        lame = new Lame();
        GainAnalysis ga = new GainAnalysis();
        BitStream bs = new BitStream();
        Presets p = new Presets();
        QuantizePVT qupvt = new QuantizePVT();
        Quantize qu = new Quantize();
        VBRTag vbr = new VBRTag();
        Version ver = new Version();
        ID3Tag id3 = new ID3Tag();
        Reservoir rv = new Reservoir();
        Takehiro tak = new Takehiro();
        MPGLib mpg = new MPGLib();
        Interface intf = new Interface();
        Common common = new Common();
        // Every module is created before any is linked, because some refer to each other both
        // ways: lame and p, and bs and vbr.
        lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
        bs.setModules(ga, mpg, ver, vbr);
        id3.setModules(bs, ver);
        p.setModules(lame);
        qu.setModules(bs, rv, qupvt, tak);
        qupvt.setModules(tak, rv, lame.enc.psy);
        rv.setModules(bs);
        tak.setModules(qupvt);
        vbr.setModules(lame, bs, ver);
        mpg.setModules(intf, common);
        intf.setModules(vbr, common);

        // Settings go between lame_init, which returns the flags object, and lame_init_params,
        // which applies the values set on it.
        flags = lame.lame_init();
        flags.num_channels = outChannel;
        flags.in_samplerate = inSampleRate;
        flags.out_samplerate = outSampleRate;
        flags.brate = outBitrate;
        flags.quality = quality;
        id3.id3tag_init(flags);
        // Turned off after id3tag_init so that the encoder adds no ID3 tag by itself and the
        // output begins straight with an MPEG frame, which VoiceHelperTest checks by its sync
        // bits.
        flags.write_id3tag_automatic = false;
        lame.lame_init_params(flags);
    }

    public static void audioPCMToMP3(String pcmPath, String mp3Path) {
        try (FileInputStream in = new FileInputStream(pcmPath);
             FileOutputStream out = new FileOutputStream(mp3Path)) {
            byte[] pcm = new byte[8192];
            // An 8192-byte read holds at most 4096 samples, so 4096 ints per channel are enough;
            // right is never written and stays all zero.
            int[] left = new int[pcm.length / 2];
            int[] right = new int[pcm.length / 2];
            // Sized as 1.25 × samples + 7200 bytes, the worst-case MP3 size for one call. Here
            // that is 1.25 × 4096 + 7200 = 12320.
            byte[] mp3 = new byte[(int) (1.25 * left.length) + 7200];
            int read;
            // A read of 0 or -1 ends the loop. With an odd byte count, the last byte is dropped
            // because samples = read / 2.
            while ((read = in.read(pcm)) > 0) {
                int samples = read / 2;
                // Example: the bytes 0x34 then 0x12 make 0x1234, shifted to 0x12340000. A high
                // byte of 0xFF sign-extends, so a negative sample stays negative.
                for (int i = 0; i < samples; i++) {
                    // 16-bit little-endian sample, widened to the full int range.
                    left[i] = ((pcm[2 * i + 1] << 8) | (pcm[2 * i] & 0xff)) << 16;
                }
                // Writes as many MP3 bytes as the encoder produced for this block, which can be
                // none while it still fills a frame.
                out.write(mp3, 0, lame.lame_encode_buffer_int(flags, left, right, samples, mp3, 0, mp3.length));
            }
            // Drains the frames still held inside the encoder; without this the file would lose
            // its last samples.
            out.write(mp3, 0, lame.lame_encode_flush(flags, mp3, 0, mp3.length));
        } catch (IOException e) {
            // Both streams are closed by now and the MP3 may be partial; exceptions other than
            // IOException are not caught here.
            Log.e(TAG, "audioPCMToMP3 " + pcmPath, e);
        }
    }

    public static void close() {
        lame.lame_close(flags);
    }
}
