/*
 * Keeps a fixed registry of silencer and flash-suppressor attachments, one instance per constant
 * below, each identified by its name. Startup first calls initialize, which builds and registers
 * each attachment's ItemSilencer through the proxy. After that, applyAll attaches settings looked
 * up by name. Every method that reaches itemSilencer depends on initialize having run, since that
 * field stays null until then. Any failure while initializing or applying is rethrown as a crash
 * report that names the silencer concerned.
 */
package ru.gartazo.goodguns.common;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.crash.CrashReport;
import net.minecraft.util.ReportedException;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.items.ItemSilencer;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.utils.settings.SilencerSettings;

public final class Silencer
{
	
	/**
	 * Declared above the constants because each constructor appends to it during static
	 * initialization; if it came after them it would still be null at that point. Its order is the
	 * declaration order, and every loop and lookup below follows it.
	 */
	private static final List<Silencer> silencers = Lists.newArrayList();
	
	public static final Silencer silencer11_43x23 = new Silencer("silencer11_43x23");
	public static final Silencer silencer12x70 = new Silencer("silencer12x70");
	public static final Silencer silencer12x76 = new Silencer("silencer12x76");
	public static final Silencer silencer5_45x39 = new Silencer("silencer5_45x39");
	public static final Silencer silencer5_56x45 = new Silencer("silencer5_56x45");
	public static final Silencer silencer5_7x28 = new Silencer("silencer5_7x28");
	public static final Silencer silencer7_62x39 = new Silencer("silencer7_62x39");
	public static final Silencer silencer7_62x54 = new Silencer("silencer7_62x54");
	public static final Silencer silencer9x18 = new Silencer("silencer9x18");
	public static final Silencer silencer9x19 = new Silencer("silencer9x19");
	public static final Silencer silencer9x39 = new Silencer("silencer9x39");
	
	public static final Silencer flashSuppressor11_43x23 = new Silencer("flashSuppressor11_43x23");
	public static final Silencer flashSuppressor12x70 = new Silencer("flashSuppressor12x70");
	public static final Silencer flashSuppressor12x76 = new Silencer("flashSuppressor12x76");
	public static final Silencer flashSuppressor5_45x39 = new Silencer("flashSuppressor5_45x39");
	public static final Silencer flashSuppressor5_56x45 = new Silencer("flashSuppressor5_56x45");
	public static final Silencer flashSuppressor5_7x28 = new Silencer("flashSuppressor5_7x28");
	public static final Silencer flashSuppressor7_62x39 = new Silencer("flashSuppressor7_62x39");
	public static final Silencer flashSuppressor7_62x54 = new Silencer("flashSuppressor7_62x54");
	public static final Silencer flashSuppressor9x18 = new Silencer("flashSuppressor9x18");
	public static final Silencer flashSuppressor9x19 = new Silencer("flashSuppressor9x19");
	public static final Silencer flashSuppressor9x39 = new Silencer("flashSuppressor9x39");
	public static final Silencer flashSuppressor9x39_groza = new Silencer("flashSuppressor9x39_groza");
	
	private final String name;
	private ItemSilencer itemSilencer;
	private SilencerSettings settings;
	
	/**
	 * Private, so the registry holds only the constants declared above.
	 */
	private Silencer(String name)
	{
		this.name = name;
		silencers.add(this);
	}
	
	/**
	 * Must run before applyAll, clearCompatibleAttachments or getSilencers(Collection), because
	 * all three reach itemSilencer, which is null until init sets it.
	 */
	public static void initialize(Proxy proxy)
	{
		for (Silencer silencer : silencers) silencer.init(proxy);
	}
	
	/**
	 * The map is keyed by silencer name, for example "silencer9x19". A name with no entry yields
	 * null, which apply turns into a crash, so the map must cover every registered silencer.
	 */
	public static void applyAll(Map<String, SilencerSettings> settings)
	{
		for (Silencer silencer : silencers) silencer.apply(settings.get(silencer.getName()));
	}
	
	/**
	 * Called from Weapon.clearCompatibleAttachments.
	 */
	static void clearCompatibleAttachments()
	{
		for (Silencer silencer : silencers) silencer.itemSilencer.clearCompatibleWeapons();
	}
	
	/**
	 * A failure while constructing or registering the item becomes a crash titled, for example,
	 * "Initializing Silencer <silencer9x19>".
	 */
	private void init(Proxy proxy)
	{
		try
		{
			itemSilencer = new ItemSilencer(this);
			proxy.registerAttachment(itemSilencer);
		}
		catch (Exception e) { throw new ReportedException(new CrashReport("Initializing Silencer <" + getName() + ">", e)); }
	}
	
	private void apply(SilencerSettings settings)
	{
		try
		{
			if (settings == null) throw new IllegalArgumentException("settings cannot be null");
			this.settings = settings;
			// The settings are stored before this call because applySettings takes no arguments.
			itemSilencer.applySettings();
			GoodGuns.logger.info("Attachment[{}] settings '{}' has been applied", itemSilencer.getCategory().name(), getName());
		}
		catch (Exception e) { throw new ReportedException(new CrashReport("Applying Silencer <" + getName() + ">", e)); }
	}
	
	public String getName()
	{
		return name;
	}
	
	public SilencerSettings getSettings()
	{
		return settings;
	}
	
	public ItemSilencer getItemSilencer()
	{
		return itemSilencer;
	}
	
	/**
	 * Results come in registration order, not input order, and unknown names are skipped. For
	 * example, ["silencer9x19", "silencer12x70"] yields the 12x70 item before the 9x19 item,
	 * because silencer12x70 is declared first. A name repeated in the input still adds its item
	 * only once.
	 */
	public static List<ItemSilencer> getSilencers(Collection<String> rawSilencers)
	{
		ImmutableList.Builder<ItemSilencer> builder = ImmutableList.builder();
		silencers.stream().filter(silencer -> rawSilencers.contains(silencer.name)).map(Silencer::getItemSilencer).forEach(builder::add);
		return builder.build();
	}
	
	/**
	 * Returns the registry list itself, not a copy.
	 */
	public static List<Silencer> getSilencers()
	{
		return silencers;
	}
	
}
