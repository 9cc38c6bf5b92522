/*
 * Runs on its own thread after the first comment reply: it loads recordUrl into the media
 * controller unless the launching intent carried an "isLoad" extra, then always sends message 1 so
 * the handler ends loading.
 */
package com.lorritix.piano.activity.comment;

    class CommentLoadRunnable implements Runnable {
        final CommentLoadCallback commentCallback;
        CommentLoadRunnable(CommentLoadCallback commentCallback) {
            this.commentCallback = commentCallback;
        }

        @Override
        public void run() {
            if (commentCallback.teacherActivity.getIntent().getStringExtra("isLoad") == null) {
                commentCallback.teacherActivity.mediaController
                        .load(commentCallback.teacherActivity.recordUrl);
            }
            commentCallback.teacherActivity.handler.sendEmptyMessage(1);
        }
    }
