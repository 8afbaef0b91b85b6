// Stand-in for Facebook Audience Network's Ad (not served here): what its listeners are handed.
package com.facebook.ads;

public interface Ad {
}
