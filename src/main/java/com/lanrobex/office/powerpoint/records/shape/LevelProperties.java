/*
 * Builds the default paragraph style (ShapeProperties) and character style (PropertySet) for one
 * indent level of a placeholder type, and also serves as a plain holder when PlaceholderAtom
 * parses them from bytes. The placeholder constructor switches on the type, then on the indent
 * level. Most branches set a few properties and break to a per-type tail that stores the level and
 * sets the flags words, while some return early and skip that tail. PlaceholderAtom creates one
 * instance per level and writes getLevel, then the paragraph props, then the character props.
 */
package com.lanrobex.office.powerpoint.records.shape;

import com.lanrobex.office.powerpoint.format.binary.records.common.Indexed;
import com.lanrobex.office.powerpoint.format.binary.records.properties.ColorRefProperty;

public class LevelProperties implements Indexed {

	/**
	 * Left at 0 unless a branch assigns it, so level-0 entries and unknown combinations report 0.
	 */
	private short level;
	private ShapeProperties paragraphProps;
	private PropertySet characterProps;

	public LevelProperties(int placeholder, int indentLevel) {
		// Both sets are created before the switch, so every path, even an early return, leaves
		// them non-null.
		paragraphProps = new ShapeProperties();
		characterProps = new PropertySet();

		switch (placeholder) {
		// Type 0 configures only indent level 0; for higher levels both sets stay freshly
		// constructed.
		case 0:
			switch (indentLevel) {
			// Level 0 of types 0, 1, 2 and 4 sets the full paragraph and character list with flags
			// 0x3FFDFF and 0xEFFFFF and then returns, so level keeps its default 0. The four
			// blocks differ only in flags2, prop256, prop8192, prop2048, the character
			// ColorRefProperty and the character sixth value.
			case 0:
				paragraphProps.setProp128((short) 8226);
				paragraphProps.setColorProp(new ColorRefProperty(0xFF000000));
				paragraphProps.setFlags2((short) 0);
				paragraphProps.setProp16((short) 0);
				paragraphProps.setProp64((short) 100);
				paragraphProps.setProp32768((short) 576);
				paragraphProps.setProp65536((short) 0);
				paragraphProps.setProp1024((short) 0);
				paragraphProps.setProp256((short) 0);
				paragraphProps.setProp4096((short) 100);
				paragraphProps.setProp16384((short) 0);
				paragraphProps.setProp8192((short) 0);
				paragraphProps.setComplexProp(new BulletFont());
				paragraphProps.setProp2048((short) 1);
				paragraphProps.setProp2097152((short) 0);
				paragraphProps.setChoiceProp(new BulletType((short) 7));
				paragraphProps.setFlags(0x3FFDFF);
				characterProps.setFourthValue((short) 0);
				characterProps.setComplexValue(new ColorRefProperty(0x3000000));
				characterProps.setSecondaryValue((short) 0);
				characterProps.setSixthValue((short) 44);
				characterProps.setShortFlags((short) 0);
				characterProps.setThirdValue((short) 1);
				characterProps.setLastValue((short) 0);
				characterProps.setFifthValue((short) -1);
				characterProps.setFlags(0xEFFFFF);
				return;
			default:
				return;
			}
		case 1:
			// For type 1, levels 1 to 3 set prop128, prop1024, prop256 and paragraph flags 0x580,
			// then fall to the tail below; level 2, for instance, gets prop1024 576 and prop256
			// 720.
			switch (indentLevel) {
			case 0:
				paragraphProps.setProp128((short) 8226);
				paragraphProps.setColorProp(new ColorRefProperty(0xFF000000));
				paragraphProps.setFlags2((short) 1);
				paragraphProps.setProp16((short) 0);
				paragraphProps.setProp64((short) 100);
				paragraphProps.setProp32768((short) 576);
				paragraphProps.setProp65536((short) 0);
				paragraphProps.setProp1024((short) 0);
				paragraphProps.setProp256((short) 216);
				paragraphProps.setProp4096((short) 100);
				paragraphProps.setProp16384((short) 0);
				paragraphProps.setProp8192((short) 20);
				paragraphProps.setComplexProp(new BulletFont());
				paragraphProps.setProp2048((short) 0);
				paragraphProps.setProp2097152((short) 0);
				paragraphProps.setChoiceProp(new BulletType((short) 7));
				paragraphProps.setFlags(0x3FFDFF);
				characterProps.setFourthValue((short) 0);
				characterProps.setComplexValue(new ColorRefProperty(0x1000000));
				characterProps.setSecondaryValue((short) 0);
				characterProps.setSixthValue((short) 32);
				characterProps.setShortFlags((short) 0);
				characterProps.setThirdValue((short) 1);
				characterProps.setLastValue((short) 0);
				characterProps.setFifthValue((short) -1);
				characterProps.setFlags(0xEFFFFF);
				return;
			case 1:
				paragraphProps.setProp128((short) 8211);
				paragraphProps.setProp1024((short) 288);
				paragraphProps.setProp256((short) 468);
				paragraphProps.setFlags(0x580);
				characterProps.setSixthValue((short) 28);
				break;
			case 2:
				paragraphProps.setProp128((short) 8226);
				paragraphProps.setProp1024((short) 576);
				paragraphProps.setProp256((short) 720);
				paragraphProps.setFlags(0x580);
				characterProps.setSixthValue((short) 24);
				break;
			case 3:
				paragraphProps.setProp128((short) 8211);
				paragraphProps.setProp1024((short) 864);
				paragraphProps.setProp256((short) 1008);
				paragraphProps.setFlags(0x580);
				characterProps.setSixthValue((short) 20);
				break;
			// Level 4 assigns its own level and character flags 0, then returns and skips the
			// tail. Unlike levels 1 to 3, its character flags are therefore 0 rather than 0x20000,
			// and its character sixth value is never set.
			case 4:
				paragraphProps.setProp128((short) 187);
				paragraphProps.setProp1024((short) 1152);
				paragraphProps.setProp256((short) 1296);
				paragraphProps.setFlags(0x580);
				characterProps.setFlags(0);
				this.level = 4;
				return;
			default:
				return;
			}
			// Tail for type 1 levels 1 to 3: record the level and set character flags 0x20000.
			this.level = (short) indentLevel;
			characterProps.setFlags(0x20000);
			break;
		case 2:
			// Level 0 is fully populated. Levels 1 to 4 set prop1024 and prop256 both to 288 times
			// the level, e.g. 864 for level 3, and the tail sets paragraph flags 0x500 and
			// character flags 0.
			switch (indentLevel) {
			case 0:
				paragraphProps.setProp128((short) 8226);
				paragraphProps.setColorProp(new ColorRefProperty(0xFF000000));
				paragraphProps.setFlags2((short) 0);
				paragraphProps.setProp16((short) 0);
				paragraphProps.setProp64((short) 100);
				paragraphProps.setProp32768((short) 576);
				paragraphProps.setProp65536((short) 0);
				paragraphProps.setProp1024((short) 0);
				paragraphProps.setProp256((short) 0);
				paragraphProps.setProp4096((short) 100);
				paragraphProps.setProp16384((short) 0);
				paragraphProps.setProp8192((short) 30);
				paragraphProps.setComplexProp(new BulletFont());
				paragraphProps.setProp2048((short) 0);
				paragraphProps.setProp2097152((short) 0);
				paragraphProps.setChoiceProp(new BulletType((short) 7));
				paragraphProps.setFlags(0x3FFDFF);
				characterProps.setFourthValue((short) 0);
				characterProps.setComplexValue(new ColorRefProperty(0x1000000));
				characterProps.setSecondaryValue((short) 0);
				characterProps.setSixthValue((short) 12);
				characterProps.setShortFlags((short) 0);
				characterProps.setThirdValue((short) 1);
				characterProps.setLastValue((short) 0);
				characterProps.setFifthValue((short) -1);
				characterProps.setFlags(0xEFFFFF);
				return;
			case 1:
				paragraphProps.setProp1024((short) 288);
				paragraphProps.setProp256((short) 288);
				break;
			case 2:
				paragraphProps.setProp1024((short) 576);
				paragraphProps.setProp256((short) 576);
				break;
			case 3:
				paragraphProps.setProp1024((short) 864);
				paragraphProps.setProp256((short) 864);
				break;
			case 4:
				paragraphProps.setProp1024((short) 1152);
				paragraphProps.setProp256((short) 1152);
				break;
			default:
				return;
			}
			this.level = (short) indentLevel;
			paragraphProps.setFlags(0x500);
			characterProps.setFlags(0);
			break;
		case 4:
			// Same layout as type 2; only the level-0 values differ.
			switch (indentLevel) {
			case 0:
				paragraphProps.setProp128((short) 8226);
				paragraphProps.setColorProp(new ColorRefProperty(0xFF000000));
				paragraphProps.setFlags2((short) 0);
				paragraphProps.setProp16((short) 0);
				paragraphProps.setProp64((short) 100);
				paragraphProps.setProp32768((short) 576);
				paragraphProps.setProp65536((short) 0);
				paragraphProps.setProp1024((short) 0);
				paragraphProps.setProp256((short) 0);
				paragraphProps.setProp4096((short) 100);
				paragraphProps.setProp16384((short) 0);
				paragraphProps.setProp8192((short) 0);
				paragraphProps.setComplexProp(new BulletFont());
				paragraphProps.setProp2048((short) 0);
				paragraphProps.setProp2097152((short) 0);
				paragraphProps.setChoiceProp(new BulletType((short) 7));
				paragraphProps.setFlags(0x3FFDFF);
				characterProps.setFourthValue((short) 0);
				characterProps.setComplexValue(new ColorRefProperty(0x1000000));
				characterProps.setSecondaryValue((short) 0);
				characterProps.setSixthValue((short) 18);
				characterProps.setShortFlags((short) 0);
				characterProps.setThirdValue((short) 1);
				characterProps.setLastValue((short) 0);
				characterProps.setFifthValue((short) -1);
				characterProps.setFlags(0xEFFFFF);
				return;
			case 1:
				paragraphProps.setProp1024((short) 288);
				paragraphProps.setProp256((short) 288);
				break;
			case 2:
				paragraphProps.setProp1024((short) 576);
				paragraphProps.setProp256((short) 576);
				break;
			case 3:
				paragraphProps.setProp1024((short) 864);
				paragraphProps.setProp256((short) 864);
				break;
			case 4:
				paragraphProps.setProp1024((short) 1152);
				paragraphProps.setProp256((short) 1152);
				break;
			default:
				return;
			}
			this.level = (short) indentLevel;
			paragraphProps.setFlags(0x500);
			characterProps.setFlags(0);
			break;
		case 5:
			// Type 5 sets level and flags2 0 for each of levels 0 to 4. Level 0 sets prop256 0,
			// and levels 1 to 4 set prop1024 to 288 times the level. The tail then adds prop2048
			// 1, paragraph flags 0x901 and character flags 0.
			switch (indentLevel) {
			case 0:
				this.level = 0;
				paragraphProps.setFlags2((short) 0);
				paragraphProps.setProp256((short) 0);
				break;
			case 1:
				this.level = 1;
				paragraphProps.setFlags2((short) 0);
				paragraphProps.setProp1024((short) 288);
				break;
			case 2:
				this.level = 2;
				paragraphProps.setFlags2((short) 0);
				paragraphProps.setProp1024((short) 576);
				break;
			case 3:
				this.level = 3;
				paragraphProps.setFlags2((short) 0);
				paragraphProps.setProp1024((short) 864);
				break;
			case 4:
				this.level = 4;
				paragraphProps.setFlags2((short) 0);
				paragraphProps.setProp1024((short) 1152);
				break;
			default:
				return;
			}
			paragraphProps.setProp2048((short) 1);
			paragraphProps.setFlags(0x901);
			characterProps.setFlags(0);
			break;
		case 6:
			// Type 6 has a single level whose paragraph and character flags are both 0; other
			// levels return with untouched sets.
			switch (indentLevel) {
			case 0:
				this.level = 0;
				paragraphProps.setFlags(0);
				characterProps.setFlags(0);
				break;
			default:
				return;
			}
			break;
		case 7:
			// Types 7 and 8 set only the level, paragraph flags 0 and a character sixth value that
			// falls with depth (28 down to 18 here, 24 down to 16 for type 8). The tail then sets
			// character flags 0x20000.
			switch (indentLevel) {
			case 0:
				this.level = 0;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 28);
				break;
			case 1:
				this.level = 1;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 24);
				break;
			case 2:
				this.level = 2;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 20);
				break;
			case 3:
				this.level = 3;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 18);
				break;
			case 4:
				this.level = 4;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 18);
				break;
			default:
				return;
			}
			characterProps.setFlags(0x20000);
			break;
		case 8:
			// Type 8 repeats the type 7 layout with smaller sixth values.
			switch (indentLevel) {
			case 0:
				this.level = 0;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 24);
				break;
			case 1:
				this.level = 1;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 20);
				break;
			case 2:
				this.level = 2;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 18);
				break;
			case 3:
				this.level = 3;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 16);
				break;
			case 4:
				this.level = 4;
				paragraphProps.setFlags(0);
				characterProps.setSixthValue((short) 16);
				break;
			default:
				return;
			}
			characterProps.setFlags(0x20000);
			break;
		// Unlisted types, including 3, return with freshly constructed sets and level 0.
		default:
			return;
		}
	}

	/**
	 * Used when parsing: takes the three parts as given, without applying any placeholder
	 * defaults.
	 */
	public LevelProperties(short level, ShapeProperties paragraphProps, PropertySet characterProps) {
		super();
		this.level = level;
		this.paragraphProps = paragraphProps;
		this.characterProps = characterProps;
	}

	public short getLevel() {
		return level;
	}

	public void setCharacterProps(PropertySet characterProps) {
		this.characterProps = characterProps;
	}

	public void setParagraphProps(ShapeProperties paragraphProps) {
		this.paragraphProps = paragraphProps;
	}

	public void setLevel(short level) {
		this.level = level;
	}

	public ShapeProperties getParagraphProps() {
		return paragraphProps;
	}

	public PropertySet getCharacterProps() {
		return characterProps;
	}

}
