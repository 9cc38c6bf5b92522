package com.lorritix.piano.net;

public enum FileType {
	PNG, AMR, MP4
}
