/*
 * Holds one schedule row built from a server JSON object, copying its fields as strings and
 * reformatting the departure time for display.
 */
package mn.smartitsystem.gpaydriver.timetable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ModelTimeTable {

  public String direction, startTime, emptySeatNumber, seatNumber, busType;
  public String dispatcherId;
  public String startStopName, endStopName;

  /**
   * Every key read here must be present, because get returns null for a missing key and the
   * following getAsString call then throws.
   */
  ModelTimeTable(JsonElement item) {
    JsonObject itemObject = item.getAsJsonObject();
    direction = itemObject.get("dir_name").getAsString();
    startTime = change24HourFormat(itemObject.get("leave_date").getAsString());
    emptySeatNumber = itemObject.get("empty_seat_count").getAsString();
    // Combines the total seat count and the empty count into one labelled display string.
    seatNumber = "Нийт: " + itemObject.get("sitcount").getAsString() + " Сул:" + emptySeatNumber;
    busType = itemObject.get("car_type_name").getAsString();
    dispatcherId = itemObject.get("dispatcher_id").getAsString();
    startStopName = itemObject.get("start_stop_name").getAsString();
    endStopName = itemObject.get("end_stop_name").getAsString();
  }

  /**
   * Turns a month/day/year 12-hour time into year/month/day 24-hour form, so 2:05:00 PM becomes
   * 14:05 with the date reordered and zero-padded. If parsing fails, the error is printed and an
   * empty string is returned.
   */
  public String change24HourFormat(String timeString) {
    String result = "";

    try {
      DateFormat fromFormat = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.ENGLISH);
      SimpleDateFormat toFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.ENGLISH);

      Date timeObject = fromFormat.parse(timeString);
      result = toFormat.format(timeObject);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }
}
