// Stand-in for the native ad templates' NativeTemplateStyle: ads are not rebuilt here.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    public static class Builder {
        /**
         * The style carries no colours or typefaces, unlike the templates' Builder, which takes
         * them.
         */
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
