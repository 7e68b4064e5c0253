// Stand-in for the Google Places SDK: how the search screen is shown. The stand-in's screen looks
// the same in both modes.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    OVERLAY,
    FULLSCREEN
}
