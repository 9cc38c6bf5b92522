package com.example.pianodemo;

import com.lorritix.violinstave.R;

/**
 * 五线谱比谱结果用的图片资源
 */
public class Drawables {
	public static int stave_red_point = R.drawable.stave_red_point;
	public static int stave_yellow_point = R.drawable.stave_yellow_point;
}
