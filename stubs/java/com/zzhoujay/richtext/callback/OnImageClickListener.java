// Stand-in for the RichText library's OnImageClickListener: told which image of the rendered HTML
// was tapped, with all image sources in document order.
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
