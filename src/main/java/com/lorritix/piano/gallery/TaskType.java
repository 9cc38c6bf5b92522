/*
 * Selects whether nextTask takes the oldest or the newest queued task.
 */
package com.lorritix.piano.gallery;

/**
 * 队列的调度方式
 * 
 */
public enum TaskType {
	FIFO, LIFO
}
