// Stand-in for the Bukkit API, not the real one: a YAML file, read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
	public YamlConfiguration() {
		super(new LinkedHashMap<>());
	}

	private static Yaml yaml() {
		DumperOptions dumper = new DumperOptions();
		dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		LoaderOptions loader = new LoaderOptions();
		// A saved minigame area lists every block of the box, which can outgrow the default limit.
		loader.setCodePointLimit(Integer.MAX_VALUE);
		return new Yaml(loader, dumper);
	}

	/** A missing or unreadable file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration configuration = new YamlConfiguration();
		try (Reader reader = new FileReader(file)) {
			if (yaml().load(reader) instanceof Map<?, ?> data)
				configuration.map.putAll((Map<String, Object>) data);
		} catch (IOException e) {
			// the file is missing or unreadable
		}
		return configuration;
	}

	public void save(File file) throws IOException {
		try (Writer writer = new FileWriter(file)) {
			yaml().dump(map, writer);
		}
	}
}
