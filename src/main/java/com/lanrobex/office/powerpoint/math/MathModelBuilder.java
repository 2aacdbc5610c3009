/*
 * Walks the parsed handler tree from the top and builds the layout model. elements turns a list of
 * handlers into an ElementModel, element picks a model class by handler type, and arg recurses
 * into each argument's children through elements again, so the model nests as the OMML does. Every
 * control and run gets its text format from props, which starts from a fresh copy of the builder's
 * defaults. Missing optional parts mostly become empty arguments or fixed fallback values.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.math.element.type.FractionType;
import com.lanrobex.office.powerpoint.math.element.type.GroupCharPosition;
import com.lanrobex.office.powerpoint.math.elements.AccentModel;
import com.lanrobex.office.powerpoint.math.elements.BorderModel;
import com.lanrobex.office.powerpoint.math.elements.ControlProperties;
import com.lanrobex.office.powerpoint.math.elements.FenceModel;
import com.lanrobex.office.powerpoint.math.elements.UpperLimitElement;
import com.lanrobex.office.powerpoint.math.elements.LimitElement;
import com.lanrobex.office.powerpoint.math.elements.MathBar;
import com.lanrobex.office.powerpoint.math.elements.MathCharacter;
import com.lanrobex.office.powerpoint.math.elements.MathEquationArray;
import com.lanrobex.office.powerpoint.math.elements.MathGroup;
import com.lanrobex.office.powerpoint.math.elements.MathLimit;
import com.lanrobex.office.powerpoint.math.elements.MathOperator;
import com.lanrobex.office.powerpoint.math.elements.MathPrime;
import com.lanrobex.office.powerpoint.math.elements.MathRadical;
import com.lanrobex.office.powerpoint.math.elements.MathRun;
import com.lanrobex.office.powerpoint.math.elements.MathScript;
import com.lanrobex.office.powerpoint.math.elements.MathSpace;
import com.lanrobex.office.powerpoint.math.elements.MathSpacing;
import com.lanrobex.office.powerpoint.math.elements.MathSymbol;
import com.lanrobex.office.powerpoint.math.elements.RunText;
import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.model.ChildProperty;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.MeasureValue;
import com.lanrobex.office.powerpoint.model.ParagraphInfo;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.SymbolModel;
import com.lanrobex.office.powerpoint.model.TextRun;
import com.lanrobex.office.powerpoint.model.math.MathRow;
import com.lanrobex.office.powerpoint.model.math.MatrixProps;
import com.lanrobex.office.powerpoint.model.math.props.Alignment;
import com.lanrobex.office.powerpoint.model.math.props.LimitType;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.property.BooleanProperty;
import com.lanrobex.office.powerpoint.property.EnumProperty;
import com.lanrobex.office.powerpoint.property.IntegerProperty;
import com.lanrobex.office.powerpoint.wordml.content.RunProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns a parsed m:oMath (MathContainer) into the model the math nodes lay out. Text formats
 * start from the given defaults (ids of MathNode: 104 size in 1/100 point, 105 bold, 107 fill)
 * and take a w:rPr's size, colour and bold; omitted properties take the OMML defaults.
 */
public class MathModelBuilder {
	/**
	 * These are the format entries every text format starts from. The builder only reads them,
	 * because props copies them into a new map.
	 */
	private final PropertyMap defaults;

	private MathModelBuilder(PropertyMap defaults) {
		this.defaults = defaults;
	}

	/**
	 * One builder is made per call, so these defaults apply to this equation only. The top-level
	 * children of math become the returned model.
	 */
	public static ElementModel build(MathContainer math, PropertyMap defaults) {
		return new MathModelBuilder(defaults).elements(math.children);
	}

	private ElementModel elements(List<XmlElementHandler> children) {
		ElementModel model = new ElementModel();
		for (XmlElementHandler child : children) {
			model.getElements().add(element(child));
		}
		return model;
	}

	/**
	 * Maps one handler to its model object. Each branch first checks whether the properties
	 * handler is null, since an element may have no properties, and then passes on values that are
	 * never null. A handler type not tested here reaches the last branch, and its cast to
	 * SupElement throws a ClassCastException.
	 */
	private MathElement element(XmlElementHandler object) {
		if (object instanceof WordRunParser) {
			WordRunParser run = (WordRunParser) object;
			List<TextRun> texts = new ArrayList<TextRun>();
			for (TextNode text : run.mathTexts) {
				texts.add(new TextRun(text.value));
			}
			// A run becomes a RunText whose text pieces keep their order. Its w:rPr sets the text
			// format, or the defaults alone are used when it has none.
			return new MathEquationArray(new RunText(props(run.wordRunProperties), texts));
		} else if (object instanceof AccentParser) {
			return new AccentModel(arg(((AccentParser) object).base));
		} else if (object instanceof BarElement) {
			BarElement bar = (BarElement) object;
			BarPropertiesParser pr = bar.barProperties;
			// Only pos top puts the bar above. bot, any other value, or no value at all gives bot.
			String position = pr != null && pr.position != null ? pr.position.value : null;
			return new MathScript(control(pr != null ? pr.controlProperties : null),
					ChildProperty.of("top".equals(position) ? GroupCharPosition.top : GroupCharPosition.bot), arg(bar.base));
		} else if (object instanceof BoxElement) {
			return new MathRun(arg(((BoxElement) object).base));
		} else if (object instanceof BorderBoxElement) {
			BorderBoxElement box = (BorderBoxElement) object;
			BorderBoxPropertiesParser pr = box.borderBoxProperties;
			// Each hide flag is false when the properties or the flag are absent, and follows on()
			// otherwise.
			return new BorderModel(control(pr != null ? pr.controlProperties : null),
					BooleanValue.of(pr != null && on(pr.hideTop)), BooleanValue.of(pr != null && on(pr.hideBottom)),
					BooleanValue.of(pr != null && on(pr.hideLeft)), BooleanValue.of(pr != null && on(pr.hideRight)),
					arg(box.base));
		} else if (object instanceof DelimiterElement) {
			DelimiterElement d = (DelimiterElement) object;
			DelimiterPropertiesParser pr = d.delimiterProperties;
			// Omitted begin, separator and end characters fall back to (, | and ). Each m:e
			// becomes one argument, in order.
			return new FenceModel(control(pr != null ? pr.controlProperties : null),
					ChildProperty.of(value(pr != null ? pr.beginCharacter : null, "(")),
					ChildProperty.of(value(pr != null ? pr.separatorCharacter : null, "|")),
					ChildProperty.of(value(pr != null ? pr.endCharacter : null, ")")), args(d.arguments));
		} else if (object instanceof EqArrayElement) {
			EqArrayElement array = (EqArrayElement) object;
			return new MathBar(control(array.equationArrayProperties != null
					? array.equationArrayProperties.controlProperties : null), args(array.rows));
		} else if (object instanceof FractionElement) {
			FractionElement f = (FractionElement) object;
			FractionPropertiesParser pr = f.fractionProperties;
			FractionType type = FractionType.bar;
			// Without a type the fraction is bar. A given type must match a FractionType constant
			// name exactly, or valueOf throws an IllegalArgumentException.
			if (pr != null && pr.type != null && pr.type.value != null) {
				type = FractionType.valueOf(pr.type.value);
			}
			return new com.lanrobex.office.powerpoint.math.elements.FractionElement(
					control(pr != null ? pr.controlProperties : null), ChildProperty.of(type), arg(f.numerator),
					arg(f.denominator));
		} else if (object instanceof FunctionElement) {
			FunctionElement f = (FunctionElement) object;
			return new MathLimit(arg(f.functionName), arg(f.base));
		} else if (object instanceof GroupCharElement) {
			GroupCharElement g = (GroupCharElement) object;
			GroupCharPropertiesParser pr = g.groupCharProperties;
			// vertJc stays optional: when it is absent the property passed is null, and when it is
			// present it must name a GroupCharPosition constant.
			String vertical = pr != null && pr.verticalJustification != null ? pr.verticalJustification.value : null;
			// The character and the position have fixed fallbacks, with position bot when pos is
			// absent. A pos value that is not a GroupCharPosition constant throws.
			return new com.lanrobex.office.powerpoint.math.elements.GroupCharElement(
					control(pr != null ? pr.controlProperties : null),
					ChildProperty.of(value(pr != null ? pr.character : null, "\u23DF")),
					ChildProperty.of(GroupCharPosition.valueOf(value(pr != null ? pr.position : null, "bot"))),
					vertical != null ? ChildProperty.of(GroupCharPosition.valueOf(vertical)) : null, arg(g.base));
		} else if (object instanceof LimLowerElement) {
			LimLowerElement l = (LimLowerElement) object;
			return new LimitElement(control(l.limitProperties), arg(l.base), arg(l.limit));
		} else if (object instanceof LimUpperElement) {
			LimUpperElement l = (LimUpperElement) object;
			return new UpperLimitElement(control(l.limitProperties), arg(l.base), arg(l.limit));
		} else if (object instanceof MatrixElement) {
			return matrix((MatrixElement) object);
		} else if (object instanceof NaryElement) {
			NaryElement n = (NaryElement) object;
			NaryPropertiesParser pr = n.naryProperties;
			// The control's text format is built once and shared with the operator symbol, so both
			// get the same size, colour and bold.
			ControlProperties control = control(pr != null ? pr.controlProperties : null);
			// A missing limLoc gives a null limit property, and a present one must name a
			// LimitType constant. Without chr the operator takes a fixed default character.
			String location = pr != null && pr.limitLocation != null ? pr.limitLocation.value : null;
			return new MathSpace(control, new SymbolModel(value(pr != null ? pr.character : null, "\u222B"),
					control.getTextProps()),
					location != null ? EnumProperty.of(LimitType.valueOf(location), LimitType.undOvr) : null,
					BooleanProperty.of(pr != null && on(pr.superscriptHide)),
					BooleanProperty.of(pr != null && on(pr.subscriptHide)), arg(n.base), arg(n.subscript),
					arg(n.superscript));
		} else if (object instanceof MathPhant) {
			MathPhant phantom = (MathPhant) object;
			// Only a phantPr whose show element is present and off hides the content, and then an
			// empty MathSymbol is returned. For example, show val 0 hides the base, while a bare
			// show element or no show keeps it.
			if (phantom.phantPr != null && phantom.phantPr.show != null && !on(phantom.phantPr.show)) {
				return new MathSymbol();
			}
			return new MathRun(arg(phantom.base));
		} else if (object instanceof RadicalParser) {
			RadicalParser r = (RadicalParser) object;
			RadicalPropertiesParser pr = r.radicalProperties;
			// degHide decides whether the degree is hidden. The degree argument is built either
			// way, and it is empty when m:deg is absent.
			return new MathRadical(control(pr != null ? pr.controlProperties : null), pr != null && on(pr.degreeHide),
					arg(r.base), arg(r.degree));
		} else if (object instanceof PreScriptParser) {
			PreScriptParser s = (PreScriptParser) object;
			return new MathPrime(control(s.preScriptProperties != null ? s.preScriptProperties.controlProperties : null),
					arg(s.base), arg(s.superscript), arg(s.subscript));
		} else if (object instanceof SubScriptParser) {
			SubScriptParser s = (SubScriptParser) object;
			// The sSub properties hold only ctrlPr, so the SubScriptPropertiesParser overload of
			// control is used.
			return new MathOperator(control(s.subScriptProperties), arg(s.base), arg(s.subscript));
		} else if (object instanceof SubSupScriptParser) {
			SubSupScriptParser s = (SubSupScriptParser) object;
			return new MathSpacing(control(s.subSupScriptProperties != null
					? s.subSupScriptProperties.controlProperties : null), arg(s.base), arg(s.superscript),
					arg(s.subscript));
		} else {
			SupElement s = (SupElement) object;
			return new MathCharacter(control(s.superScriptProperties), arg(s.base), arg(s.superscript));
		}
	}

	/**
	 * A matrix: its column count from m:mcs (the cells of its first row without it), the
	 * alignment of its first column group.
	 */
	private MathGroup matrix(MatrixElement m) {
		// With neither mcs nor rows, columns stays 0 and the alignment stays center.
		MatrixPropertiesParser pr = m.matrixProperties;
		int columns = 0;
		Alignment alignment = Alignment.center;
		if (pr != null && pr.columns != null && !pr.columns.columns.isEmpty()) {
			for (MatrixColumnParser column : pr.columns.columns) {
				// Each column group adds its count, or 1 when count is absent: a group with count
				// 2 and a group without a count give 3. A non-numeric count throws a
				// NumberFormatException.
				columns += Integer.parseInt(value(column.count, "1"));
			}
			// Only the first group's mcJc is used, and it applies to the whole matrix.
			String jc = pr.columns.columns.get(0).justification != null
					? pr.columns.columns.get(0).justification.value : null;
			// left and right are taken as given. center, any other value, or no value keeps
			// center.
			if ("left".equals(jc) || "right".equals(jc)) {
				alignment = Alignment.valueOf(jc);
			}
		} else if (!m.rows.isEmpty()) {
			// Without mcs, the first row's cell count is used, so 3 cells give 3 columns. Later
			// rows are not compared with it.
			columns = m.rows.get(0).cells.size();
		}
		List<MathRow> rows = new ArrayList<MathRow>();
		for (MatrixRowParser row : m.rows) {
			rows.add(new MathRow(args(row.cells)));
		}
		// A single MatrixProps carries the column count and the alignment. Each row keeps its
		// cells as arguments, in order.
		return new MathGroup(control(pr != null ? pr.controlProperties : null),
				Collections.singletonList(new MatrixProps(IntegerProperty.of(columns),
						EnumProperty.of(alignment, Alignment.center))), rows);
	}

	/**
	 * An argument; one the object leaves out is empty.
	 */
	private ModelRef arg(MathArg arg) {
		// An absent argument becomes an empty model with no size, so arg never returns null.
		if (arg == null) {
			return new ModelRef(new ElementModel(), null);
		}
		Integer size = null;
		if (arg.argPr != null) {
			// With argPr but no argSz the size is 0, and without argPr it is null, so 0 and null
			// mean different things. A non-numeric argSz throws a NumberFormatException.
			size = Integer.valueOf(value(arg.argPr.argSize, "0"));
		}
		return new ModelRef(elements(arg.children), size);
	}

	private List<ModelRef> args(List<MathArg> args) {
		List<ModelRef> refs = new ArrayList<ModelRef>();
		for (MathArg arg : args) {
			refs.add(arg(arg));
		}
		return refs;
	}

	/**
	 * Used for property handlers that hold only ctrlPr. When that handler is missing, the default
	 * format is used.
	 */
	private ControlProperties control(SubScriptPropertiesParser properties) {
		return control(properties != null ? properties.controlProperties : null);
	}

	private ControlProperties control(ControlProps control) {
		// A missing ctrlPr, or one without w:rPr, yields the defaults unchanged.
		return new ControlProperties(props(control != null ? control.runProperties : null));
	}

	/**
	 * The defaults with a run's size, colour and bold.
	 */
	private ParagraphInfo props(RunProperties run) {
		// A new map is filled entry by entry from the defaults on each call, so the overrides
		// below never reach the defaults or another element's format.
		PropertyMap map = new PropertyMap();
		for (int i = 0; i < defaults.size(); i++) {
			map.put(defaults.keyAt(i), defaults.valueAt(i));
		}
		if (run != null) {
			if (run.sz != null && run.sz.value != null) {
				// w:sz counts half-points and id 104 counts hundredths of a point, hence the
				// factor of 50: sz 24 gives 1200, which is 12 pt.
				map.put(104, MeasureValue.of(MeasureValue.UNIT_POINTS, run.sz.value.intValue() * 50));
			}
			if (run.color != null && run.color.val != null && !"auto".equals(run.color.val)) {
				// The hex colour is parsed and made opaque by setting the alpha byte, so FF0000
				// becomes 0xFFFF0000. auto keeps the default fill, and a non-hex value throws a
				// NumberFormatException.
				map.put(107, new Fill.SolidFill(ColorValue.fromRgb(0xFF000000 | Integer.parseInt(run.color.val, 16))));
			}
			if (run.b != null) {
				// A present w:b always overrides bold, and its value is passed on as it is.
				map.put(105, BooleanValue.of(run.b.value));
			}
		}
		return new ParagraphInfo(map);
	}

	/**
	 * An on/off setting: present without a value it is on.
	 */
	private static boolean on(OnOff onOff) {
		// A bare element is on, and val 1, on or true is on. Any other value, such as 0 or off, is
		// off, and a missing element is off.
		return onOff != null && (onOff.value == null || "1".equals(onOff.value) || "on".equals(onOff.value)
				|| "true".equals(onOff.value));
	}

	private static String value(MathString setting, String omitted) {
		// Returns the fallback when either the element or its val is missing.
		return setting != null && setting.value != null ? setting.value : omitted;
	}
}
