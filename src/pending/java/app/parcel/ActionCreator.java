/*
 * Rebuilds an IntentResult from a parcel laid out as tagged fields. A header gives the end offset,
 * then each field starts with an int whose low 16 bits pick the field. Known ids fill the action
 * code, a child count, a PendingIntent and a string; unknown ids are skipped by their size.
 * Parsing must land exactly on the end offset, or an exception is thrown.
 */
package app.parcel;

import util.StringUtils;
import parcelutil.ParcelHelper;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

 public final class ActionCreator implements Parcelable.Creator {

     @Override
     public Object createFromParcel(Parcel in) {
         PendingIntent p = null;
         int childrenItemCount = 0;
         String cls = null;
         int dataPosition = ParcelHelper.readHeader(in);
         int action = 0;
         while (in.dataPosition() < dataPosition) {
             int readInt = in.readInt();
             // the low 16 bits of the header hold the field id
             switch ((char) readInt) {
                 case 1:
                     action = ParcelHelper.readInt(in, readInt);
                     break;
                 case 2:
                     childrenItemCount = ParcelHelper.readInt(in, readInt);
                     break;
                 case 3:
                     p = (PendingIntent) ParcelHelper.readParcelable(in, readInt, PendingIntent.CREATOR);
                     break;
                 case 4:
                     // c is the field's byte size; after the string is read the position jumps to
                     // the field start plus c, skipping any padding, and a size of zero leaves the
                     // string null.
                     int c = ParcelHelper.readSize(in, readInt);
                     int dataPosition2 = in.dataPosition();
                     if (c != 0) {
                         cls = in.readString();
                         in.setDataPosition(dataPosition2 + c);
                         break;
                     } else {
                         cls = null;
                         break;
                     }
                 default:
                     int size = ParcelHelper.readSize(in, readInt);
                     in.setDataPosition(in.dataPosition() + size);
                     break;
             }
         }
         if (in.dataPosition() == dataPosition) {
             return new IntentResult(action, childrenItemCount, p, cls);
         }
         throw new ParcelHelper.OverreadException(StringUtils.concat("Overread allowed size end=", dataPosition), in);
     }

     @Override
     public Object[] newArray(int size) {
         return new IntentResult[size];
     }
 }
