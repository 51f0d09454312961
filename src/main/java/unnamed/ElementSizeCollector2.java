/*
 * Records one size per element that an ElementReader reports, adding each to a shared list
 * supplied by the caller. A failure to add is logged and not thrown.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

class ElementSizeCollector2
  implements ElementReader.ElementCallback
{
  final ArrayList elementSizes;

  ElementSizeCollector2(ElementReader paramElementReader, ArrayList paramArrayList)
  {
    this.elementSizes = paramArrayList;
  }

  @Override
  public synchronized void onElement(InputStream paramInputStream, int paramInt)
    throws IOException
  {
    try
    {
      // The stream is not read. The length grows by 4, so a 10-byte element is recorded as 14.
      this.elementSizes.add(Integer.valueOf(paramInt + 4));
      return;
    }
    catch (Exception localException)
    {
      Log.e("[NELO2]", "elementSizeList.add(length + Element.HEADER_LENGTH); error occur > " + paramInt + "4 : " + localException.getMessage());
    }
  }
}
