package com.solritro.geographylearning.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.solritro.geographylearning.model.City;
import com.solritro.geographylearning.model.Continent;
import com.solritro.geographylearning.utils.DesCipher;
import com.solritro.geographylearning.utils.GeoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Accede a los datos de la base de datos.
 * 
 */
public class GeoRepository {

	/** contexto. */
	private Context context;
	/** Criptógrafo. */
	private DesCipher cipher;
	/** Gestiona la base de datos. */
	private DatabaseHelper databaseHelper;


	/**
	 * Constructor.
	 * @param context	Contexto.
	 */
	public GeoRepository(Context context) {

		this.context = context;

		databaseHelper = DatabaseHelper.getInstance(context);
		cipher = new DesCipher();
	}


	/**
	 * Metodo auxiliar que descifra una cadena de caracteres cifrada.
	 * @param encryptedText	Texto cifrado.
	 * @return	Texto descifrado.
	 */
	private String decryptText(String encryptedText) {

		// The key is built from these parts in this exact order. Changing any part or its order
		// breaks decryption of every stored label.
		final String encryptingKey = "A" + keyPrefix() + GeoUtils.getMilesUnitCode() + GeoUtils.getOtherUnitCode();

		return cipher.decrypt(encryptingKey, encryptedText);
	}


	/**
	 * Convierte una coordenada almacenada en la base de datos a la coordenada estándar.
	 * @param coord 	Coordenada almacenada.
	 * @return 	Coordenada estándar.
	 */
	private float decodeCoordinate(float coord) {

		float value = coord;
		// Taken together, the steps give coord / 2 - 5. For example, a stored 20 becomes ((80 -
		// 26) / 2 - 7) / 4 = 5, and a stored 10 becomes 0.
		value = (float) value * 4 - 26;
		value = value / 2;
		value = value - 7;
		value = value / 4;
		
		return value;
	}


	/**
	 * Lanza una consulta de todas las capitales (en orden aleatorio).
	 * @return  Cursor.
	 */
	private Cursor queryCapitals() {

		final String capitalsOrderedSql = buildCapitalsSql(0, 0);

		return databaseHelper.rawQuery(capitalsOrderedSql);
	}


	/**
	 * Construye la consulta de capitales.
	 * @param level	Nivel (filtro).
	 * @param limit	Número máximo de registros.
	 * @return	Sql.
	 */
	private String buildCapitalsSql(final int level, final int limit) {
		
		// Column for localized label
		final String languageColumn = getLanguageColumn();

		// SQL
		final StringBuffer sql = 
				new StringBuffer(
						"SELECT " + 	 "cap._id, ")
						.append(	"cou.continent_pk, ")
						.append(	"CASE WHEN cap." + languageColumn + " = '0' THEN cap.label_en WHEN cap." + languageColumn + " = '1' THEN cap.label_es " +
								"ELSE cap." +  languageColumn + " END AS capital, ")
						.append(	"CASE WHEN cou." + languageColumn + " = '0' THEN cou.label_en WHEN cou." + languageColumn + " = '1' THEN cou.label_es " +
								"ELSE cou." +  languageColumn + " END AS country, ")
						.append(	"cap.level, ")
						.append(	"cap.longitude, ")
						.append(	"cap.latitude, ")
						.append(	"cou.flag ")
						.append(	"FROM countries cou, capitals cap ")
						.append(	"WHERE cap._id = cou._id ")
						.append(	"AND cap." + languageColumn + " IS NOT NULL ");

		// A level of 0 means no filter. Any other level keeps capitals at or below it, so higher
		// levels include the easier ones.
		if (level != 0) sql.append(	"AND cap.level <= " + level + " ");
		// Se excluye la capital con _id 134.
		if (shouldExcludeCapital()) sql.append(	" AND cap._id not in (134) ");
		// The random order means every call returns a different sequence. A limit then takes a
		// random subset.
		sql.append(	"ORDER BY RANDOM() ");
		// A limit of 0 means no LIMIT clause, so all matching rows are returned.
		if (limit != 0) sql.append(	"LIMIT " + limit);

		return sql.toString();
	}


	/**
	 * Devuelve un filtro con las capitales, de acuerdo con el nivel de dificultad.
	 * @param level	Nivel de dificultad.
	 * @param limit Número máximo de registros.
	 * @return Cursor con los registros consultados.
	 */
	private Cursor queryCapitalsFiltered(int level, int limit) {

		final String capitalsSql = buildCapitalsSql(level, limit);

		return databaseHelper.rawQuery(capitalsSql);
	}


	/**
	 * Devuelve una consulta de continentes.
	 * @return  Cursor de continentes.
	 */
	private Cursor queryContinents() {

		final String languageColumn = getLanguageColumn();

		final String sql = 
				"SELECT " + 	   "cont._id, " +
						"CASE WHEN cont." + languageColumn + " = '0' THEN cont.label_en WHEN cont." + languageColumn + " = '1' THEN cont.label_es " +
						"ELSE cont." +  languageColumn + " END AS continent " +
						"FROM continents cont " +
						"ORDER BY cont._id";

		return databaseHelper.rawQuery(sql);
	}


	/**
	 * Devuelve una consulta de puntos físicos.
	 * @param  level	Nivel (filtro).
	 * @param limit	Limit. Si 0 no hay limit.
	 * @return Cursor
	 */
	private Cursor queryGeoPoints(int level, int limit) {

		final String geoPointsSql  = buildGeoPointsSql(level, limit);

		return databaseHelper.rawQuery(geoPointsSql);
	}


	/**
	 * Lee los puntos geográficos del cursor (descifrando sus nombres).
	 * @param cursor	Cursor con los puntos.
	 * @return 	Lista de puntos geográficos.
	 */
	private List readGeoPoints(Cursor cursor) {

		List geoPoints;

		geoPoints = new ArrayList();
		try {

			while (cursor.moveToNext()) {

				City city = new City();

				// The column indexes follow the SELECT order in buildGeoPointsSql, so both must
				// change together.
				city.setId(cursor.getInt(0));
				city.setContinentId(cursor.getInt(1));
				city.setName(decryptText(cursor.getString(2)));
				city.setLevel(cursor.getInt(3));
				city.setLongitude(decodeCoordinate(cursor.getFloat(4)));
				city.setLatitude(decodeCoordinate(cursor.getFloat(5)));
				city.setType(cursor.getInt(6));
				
				geoPoints.add(city);
			}

		} finally {
			// The cursor is closed here even if decryption throws, and callers must not reuse it.
			cursor.close();
		}

		return geoPoints;
	}


	/**
	 * Lee las capitales del cursor (descifrando sus nombres).
	 * @param cursor	Cursor con las capitales.
	 * @return 	Lista de capitales.
	 */
	private List readCapitals(Cursor cursor) {

		List capitals = new ArrayList();
		try {

			while (cursor.moveToNext()) {

				City capital = new City();

				// The column indexes follow the SELECT order in buildCapitalsSql.
				capital.setId(cursor.getInt(0));
				capital.setContinentId(cursor.getInt(1));
				capital.setName(decryptText(cursor.getString(2)));
				capital.setCountry(decryptText(cursor.getString(3)));
				capital.setLevel(cursor.getInt(4));
				capital.setLongitude(decodeCoordinate(cursor.getFloat(5)));
				capital.setLatitude(decodeCoordinate(cursor.getFloat(6)));
				capital.setFlag(cursor.getString(7));
				// Capitals always get type 0, whereas geo points take their type from the table.
				capital.setType(0);

				capitals.add(capital);
			}

		} finally {
			cursor.close();
		}

		return capitals;
	}


	/**
	 * Lee los continentes del cursor y los crea con ellos.
	 * @param cursor	Cursor con los continentes.
	 * @return	Lista de continentes.
	 */
	private List readContinents(Cursor cursor) {

		List continents = new ArrayList();
		try {

			while (cursor.moveToNext()) {

				Continent continent = new Continent();

				continent.setId(cursor.getInt(0));
				continent.setName(decryptText(cursor.getString(1)));

				continents.add(continent);
			}

		} finally {
			cursor.close();
		}

		return continents;
	}


	/**
	 * Devuelve la columna de etiquetas en el idioma seleccionado.
	 * @return Columna con la etiqueta localizada.
	 */
	private String getLanguageColumn() {

		// The preference value is spliced into a column name such as label_en, so it must match an
		// existing column.
		final SharedPreferences prefs = context.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
		final String prefsLanguage = prefs.getString("language_geopoints", "en");

		return "label_" + prefsLanguage;
	}


	/**
	 * Clave (parcial) para el descifrado.
	 * @return Cadena a utilizar en la creación de la clave.
	 */
	private String keyPrefix() {
		return "L";
	}


	/**
	 * Devuelve todas las capitales (en orden aleatorio).
	 * @return Lista de capitales.
	 */
	public List getCapitals() {

		Cursor cursor = queryCapitals();

		return readCapitals(cursor);
	}


	/**
	 * Lee de la base de datos las capitales de acuerdo con un cierto nivel de dificultad.
	 * @param level	Nivel de dificultad. Opcional. Si 0, se leen todas.
	 * @param limit Número máximo de registros a leer
	 * @return	Lista de capitales.
	 */
	public List getCapitals(int level, int limit) {

		Cursor cursor = queryCapitalsFiltered(level, limit);

		return readCapitals(cursor);
	}


	/**
	 * Indica si se excluye la capital con _id 134.
	 * @return Si 'true' la excluye.
	 */
	private boolean shouldExcludeCapital() {
		return true;
	}


	/**
	 * Devuelve los continentes.
	 * @return Los continentes (descifrados).
	 */
	public List getContinents() {

		Cursor cursor;

		cursor = queryContinents();

		return readContinents(cursor);
	}


	/**
	 * Construye la consulta de puntos geográficos.
	 * @param level	Filtro de nivel de dificultad.	Si 0 no se aplica.
	 * @param limit Limit. Si 0 no se aplica.
	 * @return	Sql.
	 */
	private String buildGeoPointsSql(final int level, final int limit) {

		// Column for localized label
		final String languageColumn = getPhysicalLanguageColumn();

		// SQL
		final StringBuffer sql = 
				new StringBuffer(
						"SELECT " +			"_id, ")
				.append(					"continent_pk, ")
				.append(					"CASE WHEN " + languageColumn + " = '0' THEN label_en WHEN " + languageColumn + " = '1' THEN label_es " +
						"ELSE " +  	languageColumn + " END AS label, ")
						.append(					"level, ")
						.append(					"longitude, ")
						.append(					"latitude, ")
						.append(					"type ")
						.append("FROM geo_points")
						.append(" WHERE " + languageColumn + " IS NOT NULL");

		if (level != 0) sql.append(" AND level <= " + level);
		sql.append(" ORDER BY RANDOM()");
		if (limit != 0) sql.append(" LIMIT " + limit);

		return sql.toString();
	}


	/**
	 * Devuelve la columna de etiquetas en el idioma seleccionado.
	 * @return Columna con la etiqueta localizada.
	 */
	private String getPhysicalLanguageColumn() {

		final SharedPreferences prefs = context.getSharedPreferences("com.solritro.geographylearning_preferences", Context.MODE_PRIVATE);
		// Physical points use their own language preference, separate from the one used for
		// capitals and continents.
		final String prefsLanguage = prefs.getString("language_geopoints_physical", "en");

		return "label_" + prefsLanguage;
	}


	/**
	 * Devuelve puntos físicos con cierto filtro de dificultad.
	 * @param   level	Filtro de nivel de dificultad. Si 0 no se aplica.
	 * @param   limit	Limit. Si 0 no se aplica.
	 * @return 	Lista de puntos, descifrados.
	 */
	public List getGeoPoints(int level, int limit) {

		Cursor cursor = queryGeoPoints(level, limit);

		return readGeoPoints(cursor);
	}
}
