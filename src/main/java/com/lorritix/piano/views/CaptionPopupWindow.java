/*
 * Shows one image as a popup beside an anchor view. The constructor inflates the image layout,
 * sets alpha 0.5 on the host Activity's window and reads the image's pixel size. showAsDropDown
 * builds the anchor's on-screen rectangle and derives an absolute x from direction and a y from
 * gravity. It then picks an animation style and shows the window at that point.
 */
package com.lorritix.piano.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorritix.violinstave.R;

public class CaptionPopupWindow extends BasePopupWindow {
	// 载入界面
	private View popupView;
	private int imageRes;// 图片资源
	private Context context;
	private int imageWidth;// 图片宽
	private int imageHeight;// 图片高
	private int direction;// 方向 1左 2右 3中 4反射 5按位置
	private int gravity;// 重心
	private boolean isUp;// 是否向上

	public CaptionPopupWindow(Context context, int imageRes, int direction,
			int gravity) {
		super(context);
		this.context = context;
		this.imageRes = imageRes;
		this.direction = direction;
		this.gravity = gravity;
		initView();
		// The context is cast to Activity, so any other Context throws ClassCastException. The
		// alpha is applied to that Activity's whole window.
		layoutParams.alpha = 0.5f;
		((Activity) this.context).getWindow().setAttributes(layoutParams);
		// 得到图片宽高
		imageWidth = BitmapFactory
				.decodeResource(context.getResources(), imageRes).getWidth();
		imageHeight = BitmapFactory
				.decodeResource(context.getResources(), imageRes).getHeight();
	}

	// 加载动画
	private void applyAnimation(int listWidth, int arrowOffsetX,
			boolean onTop) {
		// Directions 1 to 4 map straight to the left, right, center or reflect style, with an up
		// or down variant chosen by onTop. Any other direction leaves the animation style
		// unchanged.
		int animStyle;
		switch (this.direction) {
		case 1:
			if (onTop) {
				animStyle = R.style.Animations_PopUpMenu_Left;
			} else {
				animStyle = R.style.Animations_PopDownMenu_Left;
			}
			popupWindow.setAnimationStyle(animStyle);
			break;

		case 2:
			if (onTop) {
				animStyle = R.style.Animations_PopUpMenu_Right;
			} else {
				animStyle = R.style.Animations_PopDownMenu_Right;
			}
			popupWindow.setAnimationStyle(animStyle);
			break;

		case 3:
			if (onTop) {
				animStyle = R.style.Animations_PopUpMenu_Center;
			} else {
				animStyle = R.style.Animations_PopDownMenu_Center;
			}
			popupWindow.setAnimationStyle(animStyle);
			break;

		case 4:
			if (onTop) {
				animStyle = R.style.Animations_PopUpMenu_Reflect;
			} else {
				animStyle = R.style.Animations_PopDownMenu_Reflect;
			}
			popupWindow.setAnimationStyle(animStyle);
			break;

		// Splits listWidth into quarters. With 400, offsets up to 100 go left, 101 to 299 go
		// center, and 300 and above go right. The 0 and 0 passed by showAsDropDown always land in
		// the left branch.
		case 5:
			// 按箭头在列表中的位置选择动画
			if (arrowOffsetX <= listWidth / 4) {
				if (onTop) {
					animStyle = R.style.Animations_PopUpMenu_Left;
				} else {
					animStyle = R.style.Animations_PopDownMenu_Left;
				}
			} else if (arrowOffsetX > listWidth / 4
					&& arrowOffsetX < listWidth / 4 * 3) {
				if (onTop) {
					animStyle = R.style.Animations_PopUpMenu_Center;
				} else {
					animStyle = R.style.Animations_PopDownMenu_Center;
				}
			} else {
				if (onTop) {
					animStyle = R.style.Animations_PopUpMenu_Right;
				} else {
					animStyle = R.style.Animations_PopDownMenu_Right;
				}
			}
			popupWindow.setAnimationStyle(animStyle);
			break;

		default:
			break;
		}
	}

	/**
	 * Puts imageRes into the inflated ImageView, so the constructor must assign that field before
	 * calling this.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) LayoutInflater
				.from(context);
		popupView = inflater.inflate(R.layout.popup_capion, null);
		ImageView image = (ImageView) popupView
				.findViewById(R.id.image);
		image.setImageResource(imageRes);
		popupView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(popupView);
	}

	public void showAsDropDown(View anchor) {
		preShow();

		int xPos;
		int yPos;

		// 得到相对于窗体X,Y坐标
		int[] location = new int[2];

		anchor.getLocationOnScreen(location);

		// 坐标位置
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		// Direction 1 aligns the popup's left edge with the anchor, 3 centers the image on it, and
		// any other value puts the image's right edge at the anchor's middle. Example: anchor left
		// 100, width 200 and image width 80 give 100, 160 and 120.
		if (direction == 1) {
			xPos = anchorRect.left;
		} else if (direction == 3) {
			xPos = anchorRect.left + anchorRect.width() / 2 - imageWidth / 2;
		} else {
			xPos = anchorRect.left + anchorRect.width() / 2 - imageWidth;
		}
		// bottom up 上
		if (gravity == 1) {
			// Example with anchor top 500, height 40 and image height 60: gravity 1 gives 440
			// (just above the anchor), 2 gives 550, 3 gives 490 (ending 10 below the anchor's
			// bottom) and any other value gives 540. Only 1 and 3 count as upward.
			yPos = anchorRect.top - imageHeight;
			// 向上
			isUp = true;
		} else if (gravity == 2) {// top down下
			yPos = anchorRect.top - anchor.getHeight() / 4 + imageHeight;
			isUp = false;
		} else if (gravity == 3) {// bottom middle 中
			yPos = anchorRect.bottom - imageHeight + anchor.getHeight() / 4;
			isUp = true;
		} else {// bottom down 下
			yPos = anchorRect.bottom;
			isUp = false;
		}

		applyAnimation(0, 0, isUp);

		popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

	}
}
