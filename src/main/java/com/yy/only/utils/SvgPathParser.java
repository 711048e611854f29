/*
 * Turns a two-line text into an android Path: the first line holds four bounds for outBounds, and
 * the second holds SVG-style path data. parsePathData walks the data with a PathDataReader and
 * carries the current point, the subpath start and the last cubic control point from one command
 * to the next. Relative commands add the current point, while absolute ones replace it. Besides
 * SVG commands it accepts r/R, which add a whole circle. Arcs reuse the static scratch objects, so
 * calls must not run on several threads at once.
 */
package com.yy.only.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.FloatMath;

import java.io.BufferedReader;
import java.io.StringReader;

public final class SvgPathParser {

    /**
     * Scratch objects shared by every call, used only by rotated arcs.
     */
    private static final RectF tmpRect = new RectF();

    private static final Matrix tmpMatrix = new Matrix();

    private static final Matrix tmpInverseMatrix = new Matrix();

    /**
     * Returns null when text has fewer than two lines or anything throws, including a non-numeric
     * bound. outBounds is set only when the first line splits into exactly four parts: "0 0 24 24"
     * sets left 0, top 0, right 24, bottom 24. Splitting on single whitespace characters means a
     * doubled space adds an empty part, and the bounds are then skipped.
     */
    public static Path parseSvgPath(String text, RectF outBounds) {
        Path result = null;
        try {
            BufferedReader reader = new BufferedReader(new StringReader(text));
            String line = reader.readLine();
            if (line != null) {
                String[] stringArray = line.split("\\s");
                if (stringArray.length == 4 && outBounds != null) {
                    outBounds.set(Float.parseFloat(stringArray[0]), Float.parseFloat(stringArray[1]), Float.parseFloat(stringArray[2]),
                            Float.parseFloat(stringArray[3]));
                }
                line = reader.readLine();
                if (line != null) {
                    result = parsePathData(line);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * currentX and pathStartX are written inside each case. The y values go into next* temporaries
     * and are committed after the switch. controlX/controlY hold the second control point of the
     * last cubic so s/S can reflect it.
     */
    private static Path parsePathData(String pathData) {
        float pathStartY = 0, currentY = 0;
        float pathStartX = 0, currentX = 0;
        float controlX = 0, controlY = 0;
        int length = pathData.length();
        PathDataReader reader = new PathDataReader(pathData);
        reader.skipSeparators();
        Path path = new Path();
        // Holds the last command character. When a number arrives while cmd is not a repeatable
        // command (none yet, z/Z or an unknown letter), the number is consumed one character at a
        // time and nothing is drawn.
        char cmd = '\0';
        while (reader.pos < length) {
            char type = pathData.charAt(reader.pos);
            switch (type) {
                case '+':
                case '-':
                case '.':
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    // a number without a command repeats the previous one (a move repeats as a line)
                    if (cmd == 'm' || cmd == 'M') {
                        // In ASCII, 'm' minus 1 is 'l' and 'M' minus 1 is 'L', so implicit
                        // coordinates after a move become a relative or absolute line.
                        type = (char) (cmd - 1);
                    } else if (cmd == 'c' || cmd == 'C') {
                        type = cmd;
                    } else if ("lLhHvVsSaArR".indexOf(cmd) >= 0) {
                        type = cmd;
                    } else {
                        reader.advance();
                        cmd = type;
                    }
                    break;
                // Any other character is consumed and becomes cmd; letters with no case below do
                // nothing.
                default:
                    reader.advance();
                    cmd = type;
            }

            // shouldUpdate true keeps the control point the case just set; false resets it to the
            // current point after the switch.
            float nextPathStartY;
            float nextCurrentY;
            boolean shouldUpdate;
            switch (type) {
                // After close, the explicit moveTo puts the pen at the subpath start, so a
                // following relative command starts there.
                case 'z':
                case 'Z':
                    path.close();
                    path.moveTo(pathStartX, pathStartY);
                    controlY = pathStartY;
                    controlX = pathStartX;
                    nextCurrentY = pathStartY;
                    currentX = pathStartX;
                    shouldUpdate = true;
                    nextPathStartY = pathStartY;
                    break;

                // The new point becomes both the current point and the subpath start, e.g. from
                // (10,5), "m 3 4" moves to (13,9).
                case 'm': {
                    float dx = reader.nextFloat();
                    float dy = reader.nextFloat();
                    path.rMoveTo(dx, dy);
                    nextCurrentY = currentY + dy;
                    nextPathStartY = currentY + dy;
                    pathStartX = currentX + dx;
                    shouldUpdate = false;
                    currentX += dx;
                    break;
                }
                case 'M': {
                    float x = reader.nextFloat();
                    float y = reader.nextFloat();
                    path.moveTo(x, y);
                    nextPathStartY = y;
                    shouldUpdate = false;
                    nextCurrentY = y;
                    currentX = x;
                    pathStartX = x;
                    break;
                }

                // Takes cx, cy, radius and a flag truncated to int, where 0 means
                // counter-clockwise. r and R both use absolute coordinates, and the current point
                // stays where it was.
                case 'r':
                case 'R': {
                    float cx = reader.nextFloat();
                    float cy = reader.nextFloat();
                    float radius = reader.nextFloat();
                    int clockwise = (int) reader.nextFloat();
                    if (clockwise == 0)
                        path.addCircle(cx, cy, radius, Path.Direction.CCW);
                    else
                        path.addCircle(cx, cy, radius, Path.Direction.CW);
                    nextPathStartY = pathStartY;
                    nextCurrentY = currentY;
                    shouldUpdate = false;
                    break;
                }
                case 'l': {
                    float dx = reader.nextFloat();
                    float dy = reader.nextFloat();
                    path.rLineTo(dx, dy);
                    nextPathStartY = pathStartY;
                    nextCurrentY = currentY + dy;
                    shouldUpdate = false;
                    currentX += dx;
                    break;
                }
                case 'L': {
                    float x = reader.nextFloat();
                    float y = reader.nextFloat();
                    path.lineTo(x, y);
                    nextPathStartY = pathStartY;
                    nextCurrentY = y;
                    shouldUpdate = false;
                    currentX = x;
                    break;
                }
                case 'h': {
                    float dx = reader.nextFloat();
                    path.rLineTo(dx, 0);
                    nextPathStartY = pathStartY;
                    nextCurrentY = currentY;
                    shouldUpdate = false;
                    currentX += dx;
                    break;
                }
                case 'H': {
                    float x = reader.nextFloat();
                    path.lineTo(x, currentY);
                    nextPathStartY = pathStartY;
                    shouldUpdate = false;
                    currentX = x;
                    nextCurrentY = currentY;
                    break;
                }
                case 'v': {
                    float dy = reader.nextFloat();
                    path.rLineTo(0, dy);
                    nextPathStartY = pathStartY;
                    nextCurrentY = currentY + dy;
                    shouldUpdate = false;
                    break;
                }
                case 'V': {
                    float y = reader.nextFloat();
                    path.lineTo(currentX, y);
                    nextPathStartY = pathStartY;
                    nextCurrentY = y;
                    shouldUpdate = false;
                    break;
                }

                // All three points are offset by the same start point, e.g. from (0,0), "c 1 2 3 4
                // 5 6" draws to (5,6) with controls (1,2) and (3,4). The second control point is
                // kept for a following s/S.
                case 'c': {
                    float x1 = reader.nextFloat();
                    float y1 = reader.nextFloat();
                    controlX = reader.nextFloat();
                    controlY = reader.nextFloat();
                    float x_end = reader.nextFloat();
                    float y_end = reader.nextFloat();

                    x1 += currentX;
                    controlX += currentX;
                    x_end += currentX;
                    y1 += currentY;
                    controlY += currentY;
                    y_end += currentY;

                    path.cubicTo(x1, y1, controlX, controlY, x_end, y_end);
                    nextPathStartY = pathStartY;
                    nextCurrentY = y_end;
                    shouldUpdate = true;
                    currentX = x_end;
                    break;
                }

                case 'C': {
                    float x1 = reader.nextFloat();
                    float y1 = reader.nextFloat();
                    controlX = reader.nextFloat();
                    controlY = reader.nextFloat();
                    float x_end = reader.nextFloat();
                    float y_end = reader.nextFloat();
                    path.cubicTo(x1, y1, controlX, controlY, x_end, y_end);
                    nextPathStartY = pathStartY;
                    nextCurrentY = y_end;
                    shouldUpdate = true;
                    currentX = x_end;
                    break;
                }

                // Continuing the example, with current (5,6) and control (3,4), "s 2 2 4 4" gives
                // a first control of (2*5-3, 2*6-4) = (7,8), a second control of (7,8) and an end
                // of (9,10).
                case 's': {
                    float x2 = reader.nextFloat();
                    float y2 = reader.nextFloat();
                    float x_end = reader.nextFloat();
                    float y_end = reader.nextFloat();

                    x2 += currentX;
                    x_end += currentX;
                    y2 += currentY;
                    y_end += currentY;

                    // The first control point is the reflection of the second
                    // control point of the previous curve segment
                    path.cubicTo(2 * currentX - controlX, 2 * currentY - controlY, x2, y2, x_end, y_end);
                    nextPathStartY = pathStartY;
                    shouldUpdate = true;
                    controlX = x2;
                    controlY = y2;
                    currentX = x_end;
                    nextCurrentY = y_end;
                    break;
                }

                case 'S': {
                    // The first control point is the reflection of the second
                    // control point of the previous curve segment
                    float x2 = reader.nextFloat();
                    float y2 = reader.nextFloat();
                    float x_end = reader.nextFloat();
                    float y_end = reader.nextFloat();
                    path.cubicTo(2 * currentX - controlX, 2 * currentY - controlY, x2, y2, x_end, y_end);
                    nextPathStartY = pathStartY;
                    shouldUpdate = true;
                    controlX = x2;
                    controlY = y2;
                    currentX = x_end;
                    nextCurrentY = y_end;
                    break;
                }
                // Reads rx, ry, rotation in degrees, two flags truncated to int, and the end
                // point, which is offset only for 'a'. The arc is converted to a centre, a start
                // angle and an extent for Path.arcTo.
                case 'A':
                case 'a': {
                    float rx = reader.nextFloat();
                    float ry = reader.nextFloat();
                    float theta = reader.nextFloat();
                    int largeArc = (int) reader.nextFloat();
                    int sweep = (int) reader.nextFloat();
                    float x_end = reader.nextFloat();
                    float y_end = reader.nextFloat();
                    if (type == 'a') {
                        x_end += currentX;
                        y_end += currentY;
                    }

                    // A zero radius draws a straight line. An end point equal to the current point
                    // draws nothing but still updates state below.
                    if (rx != 0 && ry != 0) {
                        if (x_end != currentX || y_end != currentY) {
                            rx = Math.abs(rx);
                            ry = Math.abs(ry);
                            // Convert theta to radians
                            float thetaRad = 3.1415927F * theta / 180.0F;
                            float sin = FloatMath.sin(thetaRad);
                            float cos = FloatMath.cos(thetaRad);

                            // Compute the half distance between the current and the final point
                            float dx2 = (currentX - x_end) / 2.0f;
                            float dy2 = (currentY - y_end) / 2.0f;

                            //
                            // Step 1 : Compute (x1, y1)
                            //
                            float x1 = cos * dx2 + sin * dy2;
                            float y1 = dx2 * -sin + dy2 * cos;
                            // (x1, y1) is half the chord rotated into the ellipse's axes: with
                            // theta 0, going from (0,0) to (10,0) gives (-5, 0).
                            float Px1 = x1 * x1;
                            float Py1 = y1 * y1;
                            float Prx = rx * rx;
                            float Pry = ry * ry;

                            // Ensure radii are large enough
                            float d1 = (Px1 / Prx + Py1 / Pry) * 1.001f;
                            if (d1 > 1.0f) {
                                float scale = FloatMath.sqrt(d1);
                                rx *= scale;
                                ry *= scale;
                                Prx = rx * rx;
                                Pry = ry * ry;
                            }

                            //
                            // Step 2 : Compute (cx1, cy1)
                            //
                            float coef = (largeArc == sweep ? -1 : 1)
                                    * FloatMath.sqrt((Prx * Pry - Prx * Py1 - Pry * Px1) / (Pry * Px1 + Prx * Py1));
                            // The flag comparison picks the sign of the root, and so which of the
                            // two possible centres is used. In the example, the root is about
                            // 0.03, which puts the centre close to the chord midpoint.
                            float cx1 = coef * rx * y1 / ry;
                            float cy1 = -coef * ry * x1 / rx;

                            //
                            // Step 3 : Compute (cx, cy) from (cx1, cy1)
                            //
                            float cx = (currentX + x_end) / 2.0f + (cos * cx1 - sin * cy1);
                            float cy = (currentY + y_end) / 2.0f + (sin * cx1 + cos * cy1);

                            //
                            // Step 4 : Compute the angleStart (angle1) and the angleExtent (dangle)
                            //
                            float angleStart = vectorAngle(1, 0, (x1 - cx1) / rx, (y1 - cy1) / ry);
                            float angleExtent = vectorAngle((x1 - cx1) / rx, (y1 - cy1) / ry, (-x1 - cx1) / rx, (-y1 - cy1) / ry);

                            // vectorAngle returns values in (-360, 360); here the sign is forced
                            // to match the sweep flag, so -90 with sweep 1 becomes 270.
                            if (sweep == 0 && angleExtent > 0) {
                                angleExtent -= 360;
                            } else if (sweep != 0 && angleExtent < 0) {
                                angleExtent += 360;
                            }

                            // Any multiple of 360, including 0, means no rotation.
                            if (theta % 360f == 0) {
                                // Simple case without rotation
                                tmpRect.set(cx - rx, cy - ry, rx + cx, ry + cy);
                                path.arcTo(tmpRect, angleStart, angleExtent);
                            } else {
                                // The whole path is mapped into the ellipse's own frame, the
                                // axis-aligned arc is appended around the origin, and everything
                                // is mapped back. Earlier segments therefore return to their
                                // coordinates, up to float rounding.
                                tmpRect.set(-rx, -ry, rx, ry);
                                tmpMatrix.reset();
                                tmpMatrix.postRotate(theta);
                                tmpMatrix.postTranslate(cx, cy);

                                tmpMatrix.invert(tmpInverseMatrix);

                                path.transform(tmpInverseMatrix);
                                path.arcTo(tmpRect, angleStart, angleExtent);
                                path.transform(tmpMatrix);
                            }
                        }
                    } else {
                        // Straight line
                        path.lineTo(x_end, y_end);
                    }
                    nextPathStartY = pathStartY;
                    nextCurrentY = y_end;
                    shouldUpdate = false;
                    currentX = x_end;
                    break;
                }
                // Digits taken as cmd, and letters such as q or t, land here and change nothing.
                default:
                    nextPathStartY = pathStartY;
                    nextCurrentY = currentY;
                    shouldUpdate = false;
                    break;
            }

            // When a command set no cubic control point, it is reset to the current point, so a
            // following s/S has its first control point at the start.
            if (!shouldUpdate) {
                controlY = nextCurrentY;
                controlX = currentX;
            }
            reader.skipSeparators();
            // The y values are committed only here, so each case reads the previous y through
            // currentY.
            pathStartY = nextPathStartY;
            currentY = nextCurrentY;
        }
        return path;
    }

    /**
     * atan2 receives (x, y), which measures angles from the y-axis the opposite way. The
     * difference u minus v therefore equals the turn from u to v. For example, u=(1,0) and v=(0,1)
     * give 90 - 0 = 90 degrees.
     */
    private static float vectorAngle(float ux, float uy, float vx, float vy) {
        return (float) Math.toDegrees(Math.atan2(ux, uy) - Math.atan2(vx, vy)) % 360;
    }
}
