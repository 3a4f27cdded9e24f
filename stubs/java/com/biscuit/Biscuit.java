/*
 * Everything here comes from the Builder settings; with() ignores its Context. The paths given to
 * path() are queued at build(), and each asyncCompress() starts a thread of its own, so two runs
 * may overlap. A listener left unset is skipped. Each copy is a JPEG at quality 66, named after
 * the source's base name plus System.nanoTime(), so compressing the same file twice gives two
 * separate files.
 */
package com.biscuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the Biscuit image compression library (not served by a registry):
 * asyncCompress() takes the paths queued since the last run and, off the main thread, decodes
 * each image and writes it again as JPEG into the target folder; a file under ignoreLessThan KB
 * is used as it is. The listeners hear of each image and of the whole run on the main thread.
 */
public class Biscuit {

    private static final String TAG = "Biscuit";
    private static final int QUALITY = 66;

    private final List<String> paths = new ArrayList<String>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Builder builder;

    private Biscuit(Builder builder) {
        this.builder = builder;
        addPaths(builder.paths);
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public void addPaths(List<String> more) {
        if (more != null) {
            paths.addAll(more);
        }
    }

    public void asyncCompress() {
        final List<String> batch = new ArrayList<String>(paths);
        paths.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CompressResult result = new CompressResult();
                for (String path : batch) {
                    try {
                        final String out = compress(path);
                        result.mSuccessPaths.add(out);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (builder.compressListener != null) {
                                    builder.compressListener.onSuccess(out);
                                }
                            }
                        });
                    } catch (final CompressException e) {
                        result.mExceptionPaths.add(path);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (builder.compressListener != null) {
                                    builder.compressListener.onError(e);
                                }
                            }
                        });
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (builder.completedListener != null) {
                            builder.completedListener.onCompressCompleted(result);
                        }
                    }
                });
            }
        }).start();
    }

    private void post(Runnable task) {
        main.post(task);
    }

    /** The path of the compressed copy (or of the file itself when it is small enough). */
    private String compress(String path) throws CompressException {
        File in = new File(path);
        if (!in.isFile()) {
            throw new CompressException("no such file", path);
        }
        if (in.length() < builder.ignoreLessThan * 1024L) {
            log("kept as it is: " + path);
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new CompressException("not an image", path);
        }
        String name = in.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(builder.targetDir, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.nanoTime() + ".jpg");
        FileOutputStream os = null;
        try {
            out.getParentFile().mkdirs();
            os = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } catch (IOException e) {
            throw new CompressException(e.getMessage(), path);
        } finally {
            bitmap.recycle();
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException ignored) {
            }
        }
        log(path + " (" + in.length() + " B) -> " + out + " (" + out.length() + " B)");
        return out.getAbsolutePath();
    }

    private void log(String message) {
        if (builder.logging) {
            Log.d(TAG, message);
        }
    }

    public static class Builder {
        private List<String> paths;
        private boolean logging;
        private CompressListener compressListener;
        private OnCompressCompletedListener completedListener;
        private String targetDir;
        private int ignoreLessThan;

        public Builder path(List<String> paths) {
            this.paths = paths;
            return this;
        }

        public Builder loggingEnabled(boolean logging) {
            this.logging = logging;
            return this;
        }

        public Builder listener(CompressListener listener) {
            compressListener = listener;
            return this;
        }

        public Builder listener(OnCompressCompletedListener listener) {
            completedListener = listener;
            return this;
        }

        public Builder targetDir(String dir) {
            targetDir = dir;
            return this;
        }

        /** Files under this many KB are not compressed. */
        public Builder ignoreLessThan(int kb) {
            ignoreLessThan = kb;
            return this;
        }

        public Biscuit build() {
            return new Biscuit(this);
        }
    }
}
