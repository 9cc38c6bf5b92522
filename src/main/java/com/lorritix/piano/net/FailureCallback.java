package com.lorritix.piano.net;

public abstract interface FailureCallback
{
  public abstract void onFailure(Object tag, int error);
}
