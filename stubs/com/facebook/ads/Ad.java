// Stand-in for com.facebook.ads.Ad (Audience Network is not served): an ad the listeners are told about.
package com.facebook.ads;

public interface Ad {
}
