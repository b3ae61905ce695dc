/*
 * Stand-in for the B4A library type AsyncStreams in prefix mode, written from the project's
 * callers. Each message is framed by a 4-byte little-endian length (the callers pass
 * BigEndian = False) and then its bytes.
 * A reader thread raises <event>_newdata(byte[]) for each whole message, <event>_error on an
 * I/O error and <event>_terminated at the end of the stream; a writer thread sends Write's
 * frames. Events arrive on the main thread.
 */
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;

public class AsyncStreams {
    private static final int MAX_FRAME = 100 * 1024 * 1024;
    private static final byte[] STOP = new byte[0];

    private Session session;

    /**
     * bigEndian is ignored in this stub, which always frames lengths little-endian. The B4A
     * library honours the flag.
     */
    public void InitializePrefix(BA ba, InputStream in, boolean bigEndian, OutputStream out, String eventName) {
        session = new Session(ba, in, out, eventName.toLowerCase(BA.cul));
        session.start();
    }

    /** Queues data to be sent as one message. */
    public void Write(byte[] data) {
        Session s = session;
        if (s == null || s.closed || s.out == null)
            throw new RuntimeException("AsyncStreams is not initialized or already closed.");
        s.queue.add(data.clone());
    }

    /** Stops both threads and closes the streams; no event is raised for it. */
    public void Close() throws IOException {
        Session s = session;
        if (s != null)
            s.close();
    }

    /** One InitializePrefix: its streams, threads and pending writes. */
    private final class Session {
        final BA ba;
        final InputStream in;
        final OutputStream out;
        final String eventName;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
        volatile boolean closed;

        Session(BA ba, InputStream in, OutputStream out, String eventName) {
            this.ba = ba;
            this.in = in;
            this.out = out;
            this.eventName = eventName;
        }

        void start() {
            if (in != null)
                new Thread(new Runnable() {
                    public void run() {
                        readLoop();
                    }
                }, "B4A AsyncStreams reader").start();
            if (out != null)
                new Thread(new Runnable() {
                    public void run() {
                        writeLoop();
                    }
                }, "B4A AsyncStreams writer").start();
        }

        void readLoop() {
            byte[] header = new byte[4];
            try {
                while (!closed) {
                    if (!readFully(header, true))
                        break;
                    int len = (header[3] & 0xff) << 24 | (header[2] & 0xff) << 16 | (header[1] & 0xff) << 8 | (header[0] & 0xff);
                    if (len < 0 || len > MAX_FRAME)
                        throw new IOException("Invalid message length: " + len);
                    byte[] body = new byte[len];
                    readFully(body, false);
                    if (!closed)
                        ba.raiseEventFromUI(AsyncStreams.this, eventName + "_newdata", new Object[] {body});
                }
                if (!closed)
                    ba.raiseEventFromUI(AsyncStreams.this, eventName + "_terminated");
            } catch (IOException e) {
                failed(e);
            }
        }

        /** Fills buf; false at a clean end of stream before the first byte when that is allowed. */
        boolean readFully(byte[] buf, boolean endAllowed) throws IOException {
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    if (off == 0 && endAllowed)
                        return false;
                    throw new EOFException("Stream ended inside a message.");
                }
                off += n;
            }
            return true;
        }

        void writeLoop() {
            try {
                while (true) {
                    byte[] data = queue.take();
                    if (data == STOP || closed)
                        return;
                    int n = data.length;
                    byte[] frame = new byte[n + 4];
                    frame[0] = (byte) n; frame[1] = (byte) (n >>> 8); frame[2] = (byte) (n >>> 16); frame[3] = (byte) (n >>> 24);
                    System.arraycopy(data, 0, frame, 4, n);
                    out.write(frame);
                    out.flush();
                }
            } catch (InterruptedException e) {
                // the thread ends
            } catch (IOException e) {
                failed(e);
            }
        }

        void failed(final IOException e) {
            if (closed)
                return;
            BA.handler.post(new Runnable() {
                public void run() {
                    ba.setLastException(e);
                }
            });
            ba.raiseEventFromUI(AsyncStreams.this, eventName + "_error");
        }

        void close() throws IOException {
            if (closed)
                return;
            closed = true;
            queue.clear();
            queue.add(STOP);
            try {
                if (in != null)
                    in.close();
            } finally {
                if (out != null)
                    out.close();
            }
        }
    }
}
