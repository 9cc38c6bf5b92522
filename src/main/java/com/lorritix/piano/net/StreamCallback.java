package com.lorritix.piano.net;

import java.io.InputStream;

public abstract interface StreamCallback
  extends FailureCallback
{
  public abstract void onStream(Object tag, InputStream stream);
}
