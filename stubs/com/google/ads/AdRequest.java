package com.google.ads;

/**
 * Stand-in for an AdMob ad request: it carries nothing, as no ad is ever fetched.
 */
public class AdRequest {
}
