/*
 * A clickable span that SystemMessageAdapter places over each link in a message; a tap starts
 * CarouselFirstActivity with the link in the "HtmlUrl" extra.
 */
package com.lorritix.piano.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorritix.piano.activity.CarouselFirstActivity;

class CarouselLinkSpan extends ClickableSpan  {
	final SystemMessageAdapter adapter;
	private String url;
	private Context context;
	CarouselLinkSpan(SystemMessageAdapter adapter,Context context, String url){
		this.adapter=adapter;
		this.context=context;
		this.url=url;
	}
	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(context, CarouselFirstActivity.class);
		intent.putExtra("HtmlUrl", url);
		context.startActivity(intent);
	}

}
