package chart;

import android.graphics.Rect;

/**
 * One point of a live chart: its value (null draws a gap), whether it is real or a repeat of the
 * last value, its times, and the column rect the chart view gives it when the point is added.
 * The chart's time axis uses the time the point was made on the client.
 */
public class ChartData<T> {

    public enum PointType { REAL, SIMULATE }

    private T value;
    /**
     * pointType is final, so a point stays REAL or SIMULATE for its whole life. Only its value and
     * times can change later.
     */
    private final PointType pointType;
    private long timestamp;
    private long clientTime;
    private long receiveTimestamp;
    private long clientReceiveTimestamp;
    /**
     * Starts as an empty Rect, so getRect returns a usable rect before the chart view sets one.
     */
    private Rect rect = new Rect();

    public ChartData(T value) {
        // A point made without a type is REAL.
        this(value, PointType.REAL);
    }

    public ChartData(T value, PointType pointType) {
        this.value = value;
        this.pointType = pointType;
    }

    public T getValue() { return value; }

    public void setValue(T value) { this.value = value; }

    public PointType getPointType() { return pointType; }

    public long getTimestamp() { return timestamp; }

    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public long getClientTime() { return clientTime; }

    public void setClientTime(long clientTime) { this.clientTime = clientTime; }

    /**
     * The time axis reads this. It returns clientTime, not the server timestamp.
     */
    public long getTime() { return clientTime; }

    public long getReceiveTimestamp() { return receiveTimestamp; }

    public void setReceiveTimestamp(long receiveTimestamp) { this.receiveTimestamp = receiveTimestamp; }

    public long getClientReceiveTimestamp() { return clientReceiveTimestamp; }

    public void setClientReceiveTimestamp(long clientReceiveTimestamp) { this.clientReceiveTimestamp = clientReceiveTimestamp; }

    public Rect getRect() { return rect; }

    public void setRect(Rect rect) { this.rect = rect; }
}
