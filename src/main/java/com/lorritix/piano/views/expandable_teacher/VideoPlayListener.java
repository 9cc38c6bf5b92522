package com.lorritix.piano.views.expandable_teacher;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorritix.piano.api.SetTeacherVideoRequest;
import com.lorritix.piano.model.CourseItem;

/** Plays a teaching video in the device's player and counts the view on the server. */
class VideoPlayListener implements View.OnClickListener {
    final ExpandableTeacherAdapter owner;
    final CourseItem video;

    VideoPlayListener(ExpandableTeacherAdapter owner, CourseItem video) {
        this.owner = owner;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        new SetTeacherVideoRequest().setTeacherVideo(video.videoId);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(video.videoPath), "video/mp4");
        owner.context.startActivity(intent);
    }
}
