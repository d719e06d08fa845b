/*
 * Builds a left-pointing arrow vector icon and caches it in a static field, so that later calls
 * return the same instance. The path is traced in a 24 by 24 viewport drawn at 24 dp square. It is
 * filled solid black with the default fill type, stroke cap and join.
 */
package com;

public abstract class ArrowBackIcon {
   public static VectorImage _arrowBack;

   public static final VectorImage getArrowBack(IconGroup group) {
      VectorImage cached = _arrowBack;
      // Once an icon has been built, this returns it and skips rebuilding the path.
      if (cached != null) {
         return cached;
      } else {
         VectorImage.Builder builder = new VectorImage.Builder("Filled.ArrowBack", DimensionConverter.toDp(24.0F), DimensionConverter.toDp(24.0F), 24.0F, 24.0F, 0L, 0, false, 96, null);
         int fillType = ColorDefaults.getDefaultFill();
         SolidBrush fill = new SolidBrush(ColorValues.INSTANCE.getBlack(), null);
         int strokeCap = CapValues.INSTANCE.getDefault();
         int strokeJoin = JoinValues.INSTANCE.getDefault();
         PathBuilder path = new PathBuilder();
         // Outline trace: start at (20,11), go left to 7.83, up the head's upper edge to
         // (13.42,5.41) and (12,4), reach the tip at (4,12), go down to (12,20) and back in to
         // (13.41,18.59), then along the shaft's lower edge to (20,13) and up 2 to close at
         // (20,11).
         path.moveTo(20.0F, 11.0F);
         path.horizontalLineTo(7.83F);
         path.relativeLineTo(5.59F, -5.59F);
         path.lineTo(12.0F, 4.0F);
         path.relativeLineTo(-8.0F, 8.0F);
         path.relativeLineTo(8.0F, 8.0F);
         path.relativeLineTo(1.41F, -1.41F);
         path.lineTo(7.83F, 13.0F);
         path.horizontalLineTo(20.0F);
         path.relativeVerticalLineTo(-2.0F);
         path.close();
         VectorImage icon = VectorImage.Builder.addPathDefault(builder, path.getNodes(), fillType, "", fill, 1.0F, null, 1.0F, 1.0F, strokeCap, strokeJoin, 1.0F, 0.0F, 0.0F, 0.0F, 14336, null).build();
         _arrowBack = icon;
         return icon;
      }
   }
}
