// Stands in for MP3Recorder: no microphone or encoder. start creates the file, stop writes one
// silent MPEG-1 Layer III frame (128 kbit/s, 44.1 kHz, mono) into it.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {
    private static final int FRAME_LENGTH = 417; // 144 * 128000 / 44100
    private final File file;
    private boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        recording = true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        byte[] frame = new byte[FRAME_LENGTH];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        // The real recorder encodes microphone audio into the file while recording; here the whole
        // file is written only at stop.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(frame);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
