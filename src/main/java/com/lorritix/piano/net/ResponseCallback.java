package com.lorritix.piano.net;

import org.json.JSONObject;

public abstract interface ResponseCallback
  extends FailureCallback
{
  public abstract void onSuccess(Object tag, JSONObject response);
}
