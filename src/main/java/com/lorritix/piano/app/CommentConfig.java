/*
 * Holds a comments endpoint address and its name as static strings.
 */
package com.lorritix.piano.app;

public class CommentConfig {

	public static String commentsUrl = "http://api.music-lessons.example/v1/Course/Comments";
	public static String commentsName = "Comments";
}
