/*
 * Wraps an Android MediaRecorder for B4A code and exposes its audio source, output format and
 * encoder constants as instance fields. Initialize must run first, because it fills those fields
 * and creates the recorder that almost every other method calls into. A recording follows the
 * order MediaRecorder expects: set the source, then the format, encoder and output file, then call
 * prepare, start and stop. The isRecording flag tracks only the start and stop calls made through
 * this class.
 */
package com.valvavel.audiorecorder;

import android.media.MediaRecorder;
import android.util.Log;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.IOException;

@BA.Author("ExampleAuthor")
@BA.ShortName("AudioRecorder")
@BA.Version(2.10f)
public class AudioRecorder {

    /**
     * The AS_, OF_ and AE_ fields hold zero until Initialize copies the matching MediaRecorder
     * constants into them, and B4A code passes them to the setters below.
     */
    public int AS_CAMCORDER;
    public int AS_DEFAULT;
    public int AS_MIC;
    public int AS_VOICE_CALL;
    public int AS_VOICE_COMMUNICATION;
    public int AS_VOICE_DOWNLINK;
    public int AS_VOICE_RECOGNITION;
    public int AS_VOICE_UPLINK;

    public int OF_AMR_NB;
    public int OF_AMR_WB;
    public int OF_DEFAULT;
    public int OF_MPEG_4;
    public int OF_RAW_AMR;
    public int OF_THREE_GPP;

    public int AE_AAC;
    public int AE_AMR_NB;
    public int AE_AMR_WB;
    public int AE_DEFAULT;

    private MediaRecorder mRecorder;
    private BA ba;
    private boolean isRecording;

    /**
     * Must run before the other instance methods, since all of them except isRecording dereference
     * mRecorder.
     */
    public void Initialize(BA ba) {
        this.ba = ba;
        isRecording = false;

        AS_CAMCORDER = MediaRecorder.AudioSource.CAMCORDER;
        AS_DEFAULT = MediaRecorder.AudioSource.DEFAULT;
        AS_MIC = MediaRecorder.AudioSource.MIC;
        AS_VOICE_CALL = MediaRecorder.AudioSource.VOICE_CALL;
        AS_VOICE_COMMUNICATION = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        AS_VOICE_DOWNLINK = MediaRecorder.AudioSource.VOICE_DOWNLINK;
        AS_VOICE_RECOGNITION = MediaRecorder.AudioSource.VOICE_RECOGNITION;
        AS_VOICE_UPLINK = MediaRecorder.AudioSource.VOICE_UPLINK;

        OF_AMR_NB = MediaRecorder.OutputFormat.AMR_NB;
        OF_AMR_WB = MediaRecorder.OutputFormat.AMR_WB;
        OF_DEFAULT = MediaRecorder.OutputFormat.DEFAULT;
        OF_MPEG_4 = MediaRecorder.OutputFormat.MPEG_4;
        OF_RAW_AMR = MediaRecorder.OutputFormat.RAW_AMR;
        OF_THREE_GPP = MediaRecorder.OutputFormat.THREE_GPP;

        AE_AAC = MediaRecorder.AudioEncoder.AAC;
        AE_AMR_NB = MediaRecorder.AudioEncoder.AMR_NB;
        AE_AMR_WB = MediaRecorder.AudioEncoder.AMR_WB;
        AE_DEFAULT = MediaRecorder.AudioEncoder.DEFAULT;

        // Each call to Initialize releases the previous recorder before replacing it.
        if (mRecorder != null) mRecorder.release();
        mRecorder = new MediaRecorder();
    }

    @SuppressWarnings("unused")
    public boolean isRecording() {
        return isRecording;
    }

    public int getAudioSourceMax() {
        // Static MediaRecorder call, so it works before Initialize and gives the highest audio
        // source value the platform accepts.
        return MediaRecorder.getAudioSourceMax();
    }

    public int getAudioMaxAmplitude() {
        // MediaRecorder reports the peak amplitude since the previous call, so the first call
        // returns 0.
        return mRecorder.getMaxAmplitude();
    }

    @SuppressWarnings("unused")
    public void setAudioChannels(int v) {
        mRecorder.setAudioChannels(v);
    }

    @SuppressWarnings("unused")
    public void setAudioEncoder(int v) throws IllegalStateException {
        mRecorder.setAudioEncoder(v);
    }

    @SuppressWarnings("unused")
    public void setAudioEncodingBitRate(int v) {
        mRecorder.setAudioEncodingBitRate(v);
    }

    @SuppressWarnings("unused")
    public void setAudioSamplingRate(int v) {
        mRecorder.setAudioSamplingRate(v);
    }

    public void setAudioSource(int v) throws IllegalStateException {
        // Logged under tag B4A before delegating, so the chosen source appears in logcat even if
        // setAudioSource throws.
        Log.i("B4A", "Audio Source: " + v);
        mRecorder.setAudioSource(v);
    }

    public void setMaxDuration(int v) throws IllegalArgumentException {
        // The value is in milliseconds, and zero or a negative value disables the limit.
        mRecorder.setMaxDuration(v);
    }

    @SuppressWarnings("unused")
    public void setMaxFileSize(long v) {
        mRecorder.setMaxFileSize(v);
    }

    public void setOutputFile(String directory, String fileName) throws IllegalStateException {
        // fileName is resolved relative to directory, so directory "/data/x" with "a.3gp" gives
        // "/data/x/a.3gp".
        File file = new File(directory, fileName);
        mRecorder.setOutputFile(file.getPath());
    }

    @SuppressWarnings("unused")
    public void setOutputFormat(int v) throws IllegalStateException {
        mRecorder.setOutputFormat(v);
    }

    public void start() throws IllegalStateException {
        // The flag is set after start, so it stays false when start throws.
        mRecorder.start();
        isRecording = true;
    }

    @SuppressWarnings("unused")
    public void stop() {
        // The flag is cleared before stop, so it reads false even when stop throws; a stopped
        // recorder is released, so the next recording needs Initialize again.
        isRecording = false;
        mRecorder.stop();
        mRecorder.release();
    }

    public void prepare() throws IllegalStateException, IOException {
        // Must come after the source, format, encoder and output file are set and before start;
        // IOException surfaces when the output file cannot be opened.
        mRecorder.prepare();
    }
}
