/*
 * Decodes a Data Matrix symbol from an image into an o_2 result. With the PURE_BARCODE hint it
 * samples modules on a grid taken from two corner points of the black matrix. Otherwise it gets
 * four corners from u9.a_2, identifies them from two sorted sides, corrects the fourth corner and
 * samples a bit matrix. The c_2 decoder turns the bits into a d_2, whose fields fill the result;
 * every failure throws k_2.j.
 */
package barcode.datamatrix;

import app.media.task.j_2;

import i9.b_2;
import i9.f_2;
import i9.k_2;
import i9.m_2;
import i9.o_2;
import i9.p_2;
import i9.q_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q9.d_2;

import t9.c_2;

public final class DataMatrixReader implements m_2 {
   /**
    * Empty point array shared by every pure-barcode result.
    */
   public static final q_2[] NO_POINTS = new q_2[0];
   public final c_2 decoder = new c_2(0);

   @Override
   public o_2 b(j_2 image) throws b_2, f_2, k_2 {
      // Passing null hints means this entry point always uses the corner-detector path.
      return this.a(image, null);
   }

   @Override
   public o_2 a(j_2 image, Map<com.google.zxing.DecodeHintType, ?> hints) throws b_2, f_2, k_2 {
      d_2 result;
      q_2[] points;
      if (hints != null && hints.containsKey(com.google.zxing.DecodeHintType.PURE_BARCODE)) {
         // Pure barcode: sample the modules straight from the image
         q9.b_2 blackMatrix = image.o();
         int[] leftTopBlack = blackMatrix.e();
         int[] rightBottomBlack = blackMatrix.c();
         if (leftTopBlack != null && rightBottomBlack != null) {
            int width = blackMatrix.h;
            int left = leftTopBlack[0];
            int top = leftTopBlack[1];
            // Measures how far the run starting at the left-top point extends along its row while
            // blackMatrix.b is true; that length becomes the module size.
            while(left < width && blackMatrix.b(left, top)) {
               ++left;
            }
            if (left == width) {
               throw k_2.j;
            } else {
               int moduleSize = left - leftTopBlack[0];
               if (moduleSize == 0) {
                  throw k_2.j;
               } else {
                  top = leftTopBlack[1];
                  int bottom = rightBottomBlack[1];
                  left = leftTopBlack[0];
                  int right = rightBottomBlack[0];
                  // Example: left-top (10,10), with the run ending at x 14, gives moduleSize 4.
                  // Right-bottom (49,49) then gives (49-10+1)/4 = 10 modules each way, and a nudge
                  // of 2 samples columns 12, 16 and so on up to 48.
                  int matrixWidth = (right - left + 1) / moduleSize;
                  int matrixHeight = (bottom - top + 1) / moduleSize;
                  if (matrixWidth <= 0 || matrixHeight <= 0) {
                     throw k_2.j;
                  } else {
                     // Half a module shifts each sample to the module's centre instead of its
                     // edge.
                     int nudge = moduleSize / 2;
                     top += nudge;
                     left += nudge;
                     q9.b_2 matrix = new q9.b_2(matrixWidth, matrixHeight);
                     for(int y = 0; y < matrixHeight; ++y) {
                        int iOffset = top + y * moduleSize;
                        for(int x = 0; x < matrixWidth; ++x) {
                           if (blackMatrix.b(left + x * moduleSize, iOffset)) {
                              matrix.f(x, y);
                           }
                        }
                     }

                     result = this.decoder.b(matrix);
                     points = NO_POINTS;
                  }
               }
            }
         } else {
            throw k_2.j;
         }
      } else {
         // The corners are named A to D, and the pairs AB, AC, BD and CD are measured as the four
         // sides.
         u9.a_2 detector = new u9.a_2(image.o());
         q_2[] corners = detector.b.c();
         q_2 pointA = corners[0];
         q_2 pointB = corners[1];
         q_2 pointC = corners[2];
         q_2 pointD = corners[3];
         ArrayList transitions = new ArrayList(4);
         transitions.add(detector.e(pointA, pointB));
         transitions.add(detector.e(pointA, pointC));
         transitions.add(detector.e(pointB, pointD));
         transitions.add(detector.e(pointC, pointD));
         // After sorting with the u9.a_2.c_2 comparator, the first two entries are the sides used
         // to identify corners.
         Collections.sort(transitions, new u9.a_2.c_2(null));
         u9.a_2.b_2 lSideOne = (u9.a_2.b_2)transitions.get(0);
         u9.a_2.b_2 lSideTwo = (u9.a_2.b_2)transitions.get(1);
         HashMap<q_2, Integer> pointCount = new HashMap<>();
         // Each endpoint of those two sides is counted in pointCount, so a point on both sides
         // reaches 2.
         u9.a_2.b(pointCount, lSideOne.a);
         u9.a_2.b(pointCount, lSideOne.b);
         u9.a_2.b(pointCount, lSideTwo.a);
         u9.a_2.b(pointCount, lSideTwo.b);
         q_2 maybeTopLeft = null;
         q_2 maybeBottomLeft = null;
         q_2 maybeBottomRight = null;

         for(Map.Entry<q_2, Integer> entry : pointCount.entrySet()) {
            q_2 point = entry.getKey();
            // The twice-counted shared point becomes maybeBottomLeft. Of the other two, whichever
            // the map iterates first becomes maybeTopLeft and the other becomes maybeBottomRight.
            // q_2.b is then applied to the array, whose slots are read as bottomLeft, topLeft and
            // topRight.
            if (entry.getValue().intValue() == 2) {
               maybeBottomLeft = point;
            } else if (maybeTopLeft == null) {
               maybeTopLeft = point;
            } else {
               maybeBottomRight = point;
            }
         }

         // If the two sides share no endpoint, no point counts 2 and maybeBottomLeft stays null,
         // so this throws.
         if (maybeTopLeft != null && maybeBottomLeft != null && maybeBottomRight != null) {
            q_2[] ordered = new q_2[]{maybeTopLeft, maybeBottomLeft, maybeBottomRight};
            q_2.b(ordered);
            q_2 bottomLeft = ordered[0];
            q_2 topLeft = ordered[1];
            q_2 topRight = ordered[2];
            q_2 bottomRight;
            // The fourth corner is the first of A, B, C and D that is absent from pointCount,
            // meaning it lies on neither chosen side.
            if (!pointCount.containsKey(pointA)) {
               bottomRight = pointA;
            } else if (!pointCount.containsKey(pointB)) {
               bottomRight = pointB;
            } else if (!pointCount.containsKey(pointC)) {
               bottomRight = pointC;
            } else {
               bottomRight = pointD;
            }

            // Each dimension is rounded up to even and then raised by 2, so 13 becomes 16 and 14
            // becomes 16.
            int dimensionTop = detector.e(topRight, bottomRight).c;
            int dimensionRight = detector.e(bottomLeft, bottomRight).c;
            if ((dimensionTop & 1) == 1) {
               ++dimensionTop;
            }
            dimensionTop += 2;

            if ((dimensionRight & 1) == 1) {
               ++dimensionRight;
            }
            dimensionRight += 2;

            i9.q_2 correctedTopRight = bottomRight;
            int dimensionBottom;
            int dimensionLeft;
            q9.b_2 bits;
            // Square test: each dimension times 4 must be below the other times 7. For example, 16
            // and 20 pass (64 < 140 and 80 < 112), while 16 and 30 fail because 120 < 112 is
            // false.
            if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
               // Both sides are close in size: estimate the fourth corner with a common dimension
               dimensionBottom = Math.min(dimensionRight, dimensionTop);
               // Two candidates extend beyond bottomRight: one along the topRight-to-bottomRight
               // direction, the other along bottomLeft-to-bottomRight. Each step is the opposite
               // side's u9.a_2.a value divided by the dimension.
               float rx = (float)u9.a_2.a(topLeft, bottomLeft) / (float)dimensionBottom;
               int dim1 = u9.a_2.a(topRight, bottomRight);
               float rxt = bottomRight.a - topRight.a;
               float dim = (float)dim1;
               float rxb = (bottomRight.b - topRight.b) / dim;
               i9.q_2 newTopRight = new q_2(bottomRight.a + rxt / dim * rx, bottomRight.b + rxb * rx);
               float rx2 = (float)u9.a_2.a(topLeft, topRight) / (float)dimensionBottom;
               int dim2 = u9.a_2.a(bottomLeft, bottomRight);
               float dimrxt = (float)dim2;
               float dimrxb = (bottomRight.b - bottomLeft.b) / dimrxt;
               i9.q_2 newTopRight2 = new q_2(bottomRight.a + (bottomRight.a - bottomLeft.a) / dimrxt * rx2, bottomRight.b + dimrxb * rx2);
               i9.q_2 max;
               // Only candidates that detector.c accepts are kept; if it accepts neither,
               // correctedTopRight stays bottomRight.
               if (!detector.c(newTopRight)) {
                  if (detector.c(newTopRight2)) {
                     max = newTopRight2;
                  } else {
                     max = null;
                  }
               } else if (detector.c(newTopRight2)) {
                  // When both candidates are valid, the one whose two counts differ less wins; a
                  // tie keeps newTopRight.
                  int rb1 = Math.abs(detector.e(topRight, newTopRight).c - detector.e(bottomLeft, newTopRight).c);
                  int rb2 = Math.abs(detector.e(topRight, newTopRight2).c - detector.e(bottomLeft, newTopRight2).c);
                  if (rb1 > rb2) {
                     max = newTopRight2;
                  } else {
                     max = newTopRight;
                  }
               } else {
                  max = newTopRight;
               }

               if (max != null) {
                  correctedTopRight = max;
               }

               // One size is used for both sides: the larger measurement plus 1, rounded up to
               // even. For example, measurements 17 and 18 give 19, which becomes 20.
               dimensionBottom = Math.max(detector.e(topRight, correctedTopRight).c, detector.e(bottomLeft, correctedTopRight).c) + 1;
               if ((dimensionBottom & 1) == 1) {
                  ++dimensionBottom;
               }

               dimensionLeft = dimensionBottom;
               bits = detector.a;
            } else {
               float rx = (float)u9.a_2.a(topLeft, bottomLeft) / (float)dimensionTop;
               int dim1 = u9.a_2.a(topRight, bottomRight);
               float rxt = bottomRight.a - topRight.a;
               float dim = (float)dim1;
               float rxb = (bottomRight.b - topRight.b) / dim;
               i9.q_2 newTopRight = new q_2(bottomRight.a + rxt / dim * rx, bottomRight.b + rxb * rx);
               float rx2 = (float)u9.a_2.a(topLeft, topRight) / (float)dimensionRight;
               int dim2 = u9.a_2.a(bottomLeft, bottomRight);
               float dimrxt = (float)dim2;
               float dimrxb = (bottomRight.b - bottomLeft.b) / dimrxt;
               i9.q_2 newTopRight2 = new q_2(bottomRight.a + (bottomRight.a - bottomLeft.a) / dimrxt * rx2, bottomRight.b + dimrxb * rx2);
               i9.q_2 max;
               if (!detector.c(newTopRight)) {
                  if (detector.c(newTopRight2)) {
                     max = newTopRight2;
                  } else {
                     max = null;
                  }
               } else if (detector.c(newTopRight2)) {
                  // Here each candidate is scored by how far its two measurements are from
                  // dimensionTop and dimensionRight. The lower score wins, and a tie keeps
                  // newTopRight.
                  int dim1a = Math.abs(dimensionTop - detector.e(topRight, newTopRight).c);
                  dim1a += Math.abs(dimensionRight - detector.e(bottomLeft, newTopRight).c);
                  int dim2a = Math.abs(dimensionTop - detector.e(topRight, newTopRight2).c);
                  dim2a += Math.abs(dimensionRight - detector.e(bottomLeft, newTopRight2).c);
                  if (dim1a <= dim2a) {
                     max = newTopRight;
                  } else {
                     max = newTopRight2;
                  }
               } else {
                  max = newTopRight;
               }

               if (max != null) {
                  correctedTopRight = max;
               }

               // The rectangular sides are measured separately and each is rounded up to even,
               // without the +2 added earlier.
               dimensionLeft = detector.e(topRight, correctedTopRight).c;
               dimensionBottom = detector.e(bottomLeft, correctedTopRight).c;
               if ((dimensionLeft & 1) == 1) {
                  ++dimensionLeft;
               }

               if ((dimensionBottom & 1) == 1) {
                  ++dimensionBottom;
               }

               bits = detector.a;
            }

            // Sampling uses the corrected fourth corner with these dimensions, and the same four
            // points in this order become the result points.
            bits = u9.a_2.d(bits, topRight, topLeft, bottomLeft, correctedTopRight, dimensionLeft, dimensionBottom);
            points = new q_2[]{topRight, topLeft, bottomLeft, correctedTopRight};
            result = this.decoder.b(bits);
         } else {
            throw k_2.j;
         }
      }
      // Byte segments and the error-correction level are attached only when the decoder's d_2 has
      // them.
      o_2 decodeResult = new o_2(result.c, result.a, points, com.google.zxing.BarcodeFormat.DATA_MATRIX);
      List byteSegments = result.d;
      if (byteSegments != null) {
         decodeResult.b(p_2.BYTE_SEGMENTS, byteSegments);
      }
      String ecLevel = result.e;
      if (ecLevel != null) {
         decodeResult.b(p_2.ERROR_CORRECTION_LEVEL, ecLevel);
      }
      return decodeResult;
   }

   /**
    * c has an empty body.
    */
   @Override
   public void c() {
   }
}
