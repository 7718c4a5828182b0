/*
 * Describes BarCodeBean to JavaBeans introspection: a bean descriptor, a fixed list of 22 editable
 * properties, and one color icon. Six of those properties get custom editors that show integer
 * codes as named choices. Event sets are left null and the default indexes are -1, so the
 * Introspector finds events by its own reflection and marks no default. Icon images are loaded on
 * first request and cached in static fields that every instance of this class shares.
 */
package dsx.JBarCodePro2;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BarCodeBeanBeanInfo extends SimpleBeanInfo
{

	private static PropertyDescriptor properties[] = null;
	private static EventSetDescriptor eventSets[] = null;
	private static Image iconColor16 = null;
	private static Image iconColor32 = null;
	private static Image iconMono16 = null;
	private static Image iconMono32 = null;
	private static String iconNameC16 = null;
	private static String iconNameC32 = null;
	private static String iconNameM16 = null;
	private static String iconNameM32 = null;
	/**
	 * -1 tells the Introspector that none of the returned properties is the default one.
	 */
	private static int defaultPropertyIndex = -1;
	private static int defaultEventIndex = -1;

	public BeanDescriptor getBeanDescriptor() {
		// No customizer class is given, so tools edit the bean only through the property sheet
		// built from getPropertyDescriptors.
		return new BeanDescriptor(BarCodeBean.class, null);
	}

	public int getDefaultEventIndex() {
		// -1 means no default event is declared.
		return defaultEventIndex;
	}

	public int getDefaultPropertyIndex() {
		return defaultPropertyIndex;
	}

	public EventSetDescriptor[] getEventSetDescriptors() {
		// eventSets is never assigned in this class, so this returns null and the Introspector
		// finds event sets by reflection.
		return eventSets;
	}

	public Image getIcon(int iconType) {
		// Only the color 16x16 name is ever assigned, and it is set again on every call; the other
		// three names stay null, so those icon kinds return null.
		iconNameC16 = "collapsed.gif";
		switch(iconType) {
		case ICON_COLOR_16x16:
			if(iconNameC16 == null) return null;
			// loadImage looks the name up as a resource next to this class and yields null when it
			// is missing, so a later call tries again.
			if(iconColor16 == null) iconColor16 = loadImage(iconNameC16);
			return iconColor16;
		case ICON_COLOR_32x32:
			if(iconNameC32 == null) return null;
			if(iconColor32 == null) iconColor32 = loadImage(iconNameC32);
			return iconColor32;
		case ICON_MONO_16x16:
			if(iconNameM16 == null) return null;
			if(iconMono16 == null) iconMono16 = loadImage(iconNameM16);
			return iconMono16;
		case ICON_MONO_32x32:
			if(iconNameM32 == null) return null;
			if(iconMono32 == null) iconMono32 = loadImage(iconNameM32);
			return iconMono32; 
		default:
			return null;
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// A new array is built on each call. Each PropertyDescriptor constructor looks for
		// matching get/is and set methods on BarCodeBean and throws IntrospectionException if they
		// are missing.
		try {
			PropertyDescriptor propSymbol = new PropertyDescriptor("barSymbology", BarCodeBean.class);//$NON-NLS$1$
			// The editor class replaces the plain numeric field with a list of named values for
			// this int property.
			propSymbol.setPropertyEditorClass(SymbolPropertyEditor.class);//$NON-NLS$1$
			PropertyDescriptor propUnit = new PropertyDescriptor("barScaleMode", BarCodeBean.class); //$NON-NLS$1$
			propUnit.setPropertyEditorClass(UnitPropertyEditor.class); //$NON-NLS$1$
			PropertyDescriptor pdBKColor = new PropertyDescriptor("background", BarCodeBean.class); //$NON-NLS$1$
			PropertyDescriptor pdFGColor = new PropertyDescriptor("foreground", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdMessage = new PropertyDescriptor("barMessage",BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdTopC = new PropertyDescriptor("barTopComment", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdBottomC = new PropertyDescriptor("barBottomComment", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdBarHeight = new PropertyDescriptor("barHeight", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdQuietZone = new PropertyDescriptor("barQuietZone", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdRatio = new PropertyDescriptor("barRatio", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdHRFont =  new PropertyDescriptor("barHRFont", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdTopCFont = new PropertyDescriptor("barTopCommentFont", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdBottomCFont = new PropertyDescriptor("barBottomCommentFont", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdOrient = new PropertyDescriptor("barOrientation", BarCodeBean.class);//$NON-NLS$1$
			pdOrient.setPropertyEditorClass(OrientPropertyEditor.class); //$NON-NLS$1$
			PropertyDescriptor pdTransparent = new PropertyDescriptor("barTransparent", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdCheckEnabled = new PropertyDescriptor("barCheckEnable", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pdHRDisplay =  new PropertyDescriptor("barHRDisplay", BarCodeBean.class);//$NON-NLS$1$

			PropertyDescriptor pdBorderStyle =  new PropertyDescriptor("barBorderStyle", BarCodeBean.class);//$NON-NLS$1$
			pdBorderStyle.setPropertyEditorClass(BorderPropertyEditor.class); //$NON-NLS$1$
			PropertyDescriptor pdAlignStyle =  new PropertyDescriptor("barCommentAlignStyle", BarCodeBean.class);//$NON-NLS$1$
			pdAlignStyle.setPropertyEditorClass(AlignPropertyEditor.class); //$NON-NLS$1$
			PropertyDescriptor pdNarrowWidth = new PropertyDescriptor("barNarrowWidth", BarCodeBean.class);//$NON-NLS$1$
			PropertyDescriptor pd128Type = new PropertyDescriptor("bar128Type", BarCodeBean.class);//$NON-NLS$1$
			pd128Type.setPropertyEditorClass(ABCPropertyEditor.class); //$NON-NLS$1$


			PropertyDescriptor pdBearerMode = new PropertyDescriptor("barBearerMode", BarCodeBean.class);//$NON-NLS$1$
			return new PropertyDescriptor[] { propSymbol, propUnit, pdBKColor, pdFGColor, pdMessage, pdTopC, pdBottomC,
					pdBarHeight, pdQuietZone, pdRatio, pdHRFont, pdTopCFont, pdBottomCFont, pdOrient, pdTransparent, pdCheckEnabled,
					pdHRDisplay, pdBorderStyle, pdAlignStyle, pdNarrowWidth, pd128Type, pdBearerMode};
		} catch(Exception e) {}
		// Reached only when a descriptor failed. Returning null makes the Introspector find all
		// properties by reflection, and the custom editors are then not attached.
		return null;
	}

}
