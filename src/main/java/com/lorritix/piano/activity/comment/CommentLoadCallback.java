/*
 * Fills the comment area of the teacher screen from the server reply and drives its two-step
 * loading. On the first reply, while loaded is still false, it calls playerHelper.finishLoading,
 * renders the reply, then hands media loading to a CommentLoadRunnable thread whose message 1
 * later sets loaded; later replies only post message 2. State "0" shows the remark and one image
 * per URL, and state "1" shows a placeholder background.
 */
package com.lorritix.piano.activity.comment;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorritix.piano.app.PianoApp;
import com.lorritix.piano.net.ResponseCallback;
import com.lorritix.violinstave.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    class CommentLoadCallback implements ResponseCallback {
        final SysytemTeacherActivity teacherActivity;

        CommentLoadCallback(SysytemTeacherActivity teacherActivity) {
            this.teacherActivity = teacherActivity;
        }

        @Override
        public void onSuccess(Object tag, JSONObject result) {
            try {
                if (!teacherActivity.loaded) {
                    teacherActivity.playerHelper.finishLoading();
                }
                String state = result.getString("state");
                if (state.equals("0")) {
                    String remark = result.getString("remark");
                    teacherActivity.descriptionView.setText("评语："+remark);
                    // The "data" field is read as text and parsed into its own array of image
                    // URLs; a value that is not an array throws JSONException, caught below.
                    String data = result.getString("data");

                    final JSONArray array = new JSONArray(data);

                    // Old images are removed first so a repeated load replaces them instead of
                    // appending; e.g. a data of ["a","b"] leaves exactly two ImageViews, with
                    // shareUrl set to "a", the first entry.
                    teacherActivity.imageContainer.removeAllViews();
                    for (int i = 0; i < array.length(); i++) {

                        teacherActivity.shareUrl = (String) array.get(0);
                        // A non-string entry makes this cast throw ClassCastException, caught
                        // below, so the images added before it stay in the container.
                        String imageUrl = (String) array.get(i);
                        teacherActivity.recorder.clearMemory();
                        teacherActivity.recorder.setImageSize(PianoApp.screenWidth);
                        ImageView imageView = new ImageView(teacherActivity.context);
                        // Images are stretched to fill only when bookId and staffId are both "0";
                        // otherwise the ImageView's default scaling applies.
                        if ("0".equals(teacherActivity.bookId) && "0".equals(teacherActivity.staffId))
                        {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                LinearLayout.LayoutParams.FILL_PARENT));
                        teacherActivity.recorder.display(imageUrl, imageView);
                        teacherActivity.imageContainer.addView(imageView, params);
                    }
                } else if (state.equals("1"))
                {

                    teacherActivity.imageContainer.removeAllViews();
                    ImageView imageView = new ImageView(teacherActivity.context);
                    imageView.setImageResource(R.drawable.record_user_detail_bg);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT,
                            LinearLayout.LayoutParams.FILL_PARENT));
                    teacherActivity.imageContainer.addView(imageView, params);
                }

                if (state.equals("成功")) {}
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (ClassCastException e1) {
                e1.printStackTrace();
            } finally {
                if (!teacherActivity.loaded) {
                    Thread thread = new Thread(new CommentLoadRunnable(this));
                    thread.start();
                } else {
                    teacherActivity.handler.sendEmptyMessage(2);
                }
            }

        }

        @Override
        public void onFailure(Object tag, int statusCode) {
            // On failure the media state image stops taking clicks, and on a first load loaded is
            // set here directly, since no thread or handler message will set it.
            Toast.makeText(teacherActivity.context, "网络不正常", Toast.LENGTH_LONG).show();
            teacherActivity.mediaStateImage.setClickable(false);
            teacherActivity.mediaStateImage.setFocusable(true);
            if (!teacherActivity.loaded) {
                teacherActivity.playerHelper.finishLoading();
                teacherActivity.loaded = true;
            }
        }
    }
