/*
 * Empty Serializable base, so models that extend it can be serialized.
 */
package com.lorritix.piano.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
