/*
 * Maps geodetic datum kinds to fixed integer codes in both directions. Each constant passes its
 * code to the constructor, which stores it in `value`; `value()` reads it back. The static
 * `valueOf(int)` goes the other way with one switch case per known code. Any code the switch does
 * not list, including -1, yields `DATUM_USER_DEFINED`. So the integer form of an unlisted code
 * does not survive a round trip: `valueOf(12345).value()` gives -1, not 12345. A new constant
 * needs a matching case in `valueOf(int)`, or looking up its code returns `DATUM_USER_DEFINED`
 * instead of the new constant.
 */
package com.torrerio.services.components.commontypes;

/**
 * 发行标准或基准面类型。
 * 
 * 发行标准或基准面参照某个特定的参考椭球体。或者说，基准面是描述地球形状的参考椭球体的站位，方向和比例。
 */
public enum DatumType {
	/**
	 * Adindan
	 */
	DATUM_ADINDAN(6201),
	/**
	 * Afgooye
	 */
	DATUM_AFGOOYE(6205),
	/**
	 * Agadez
	 */
	DATUM_AGADEZ(6206),
	/**
	 * Australian Geodetic Datum 1966
	 */
	DATUM_AGD_1966(6202),
	/**
	 * Australian Geodetic Datum 1984
	 */
	DATUM_AGD_1984(6203),
	/**
	 * Ain el Abd 1970
	 */
	DATUM_AIN_EL_ABD_1970(6204),
	/**
	 * Airy 1830
	 */	
	DATUM_AIRY_1830(6001),
	/**
	 * Airy Modified 1849
	 */	
	DATUM_AIRY_MOD(6002),
	/**
	 * Alaskan Islands
	 */
	DATUM_ALASKAN_ISLANDS(39260),
	/**
	 * Amersfoort
	 */
	DATUM_AMERSFOORT(6289),
	/**
	 * Anna 1 Astro 1965
	 */
	DATUM_ANNA_1_1965(39231),
	/**
	 * Antigua Island 1943
	 */
	DATUM_ANTIGUA_ISLAND_1943(39236),
	/**
	 * Aratu
	 */
	DATUM_ARATU(6208),
	/**
	 * Arc 1950
	 */
	DATUM_ARC_1950(6209),
	/**
	 * Arc 1960
	 */
	DATUM_ARC_1960(6210),
	/**
	 * Ascension Island 1958
	 */
	DATUM_ASCENSION_ISLAND_1958(39237),
	/**
	 * Astro 1952
	 */
	DATUM_ASTRO_1952(39214),
	/**
	 * ATF(Paris)
	 */
	DATUM_ATF(6901),
	/**
	 * ATS 1977
	 */
	DATUM_ATS_1977(6122),
	/**
	 * Australian
	 */
	DATUM_AUSTRALIAN(6003),
	/**
	 * Ayabelle
	 */
	DATUM_AYABELLE(39208),
	/**
	 * Barbados
	 */
	DATUM_BARBADOS(6212),
	/**
	 * Batavia (Jakarta)
	 */
	DATUM_BATAVIA(6211),
	/**
	 * Beacon E 1945
	 */
	DATUM_BEACON_E_1945(39212),
	/**
	 * Beduaram
	 */
	DATUM_BEDUARAM(6213),
	/**
	 * Beijing 1954
	 */
	DATUM_BEIJING_1954(6214),
	/**
	 * Reseau National Belge 1950
	 */
	DATUM_BELGE_1950(6215),
	/**
	 * Reseau National Belge 1972
	 */
	DATUM_BELGE_1972(6313),
	/**
	 * Bellevue (Efate & Erromango)
	 */
	DATUM_BELLEVUE(39215),
	/**
	 * Bermuda 1957
	 */
	DATUM_BERMUDA_1957(6216),
	/**
	 * Bern 1898 (Bern)
	 */
	DATUM_BERN_1898(6217),
	/**
	 * Bern 1938
	 */
	DATUM_BERN_1938(6306),
	/**
	 * Bessel 1841
	 */	
	DATUM_BESSEL_1841(6004),
	/**
	 * Bessel Modified 1841
	 */	
	DATUM_BESSEL_MOD(6005),
	/**
	 * Bessel Namibia (GLM)
	 */	
	DATUM_BESSEL_NAMIBIA(6006),
	/**
	 * Bissau
	 */
	DATUM_BISSAU(39209),
	/**
	 * Bogota Observatory
	 */
	DATUM_BOGOTA(6218),
	/**
	 * Bukit Rimpah
	 */
	DATUM_BUKIT_RIMPAH(6219),
	/**
	 * CACANAVERAL
	 */
	DATUM_CACANAVERAL(39239),
	/**
	 * Camacupa
	 */
	DATUM_CAMACUPA(6220),
	/**
	 * Camp Area Astro
	 */
	DATUM_CAMP_AREA(39253),
	/**
	 * Campo Inchauspe 1969
	 */
	DATUM_CAMPO_INCHAUSPE(6221),
	/**
	 * Canton 1966
	 */
	DATUM_CANTON_1966(39216),
	/**
	 * Cape
	 */
	DATUM_CAPE(6222),
	/**
	 * Carthage
	 */
	DATUM_CARTHAGE(6223),
	/**
	 * Chatham Island 1971
	 */
	DATUM_CHATHAM_ISLAND_1971(39217),
	/**
	 * Chinese Geodetic Coordinate System
	 */
	DATUM_CHINA_2000(39313),
	/**
	 * Chua
	 */
	DATUM_CHUA(6224),
	/**
	 * Clarke 1858
	 */	
	DATUM_CLARKE_1858(6007),
	/**
	 * Clarke 1866
	 */	
	DATUM_CLARKE_1866(6008),
	/**
	 * Clarke 1866 Michigan
	 */	
	DATUM_CLARKE_1866_MICH(6009),
	/**
	 * Clarke 1880
	 */	
	DATUM_CLARKE_1880(6034),
	/**
	 * Clarke 1880 (Arc)
	 */
	DATUM_CLARKE_1880_ARC(6013),
	/**
	 * Clarke 1880 (Benoit)
	 */	
	DATUM_CLARKE_1880_BENOIT(6010),
	/**
	 * Clarke 1880 IGN
	 */	
	DATUM_CLARKE_1880_IGN(6011),
	/**
	 * Clarke 1880 RGS
	 */	
	DATUM_CLARKE_1880_RGS(6012),
	/**
	 * Clarke 1880 (SGA)
	 */	
	DATUM_CLARKE_1880_SGA(6014),
	/**
	 * Conakry 1905
	 */
	DATUM_CONAKRY_1905(6315),
	/**
	 * Corrego Alegre
	 */
	DATUM_CORREGO_ALEGRE(6225),
	/**
	 * Cote d'Ivoire
	 */
	DATUM_COTE_D_IVOIRE(6226),
	/**
	 * Dabola
	 */
	DATUM_DABOLA(39210),
	/**
	 * Datum 73
	 */
	DATUM_DATUM_73(6274),
	/**
	 * Dealul Piscului 1933
	 */
	DATUM_DEALUL_PISCULUI_1933(6316),
	/**
	 * Dealul Piscului 1970
	 */
	DATUM_DEALUL_PISCULUI_1970(6317),
	/**
	 * Deception Island
	 */
	DATUM_DECEPTION_ISLAND(39254),
	/**
	 * Deir ez Zor
	 */
	DATUM_DEIR_EZ_ZOR(6227),
	/**
	 * Deutsches Hauptdreiecksnetz
	 */
	DATUM_DHDN(6314),
	/**
	 * DOS 71/4
	 */
	DATUM_DOS_71_4(39238),
	/**
	 * Douala
	 */
	DATUM_DOUALA(6228),
	/**
	 * Easter Island 1967
	 */
	DATUM_EASTER_ISLAND_1967(39219),
	/**
	 * European 1950
	 */
	DATUM_ED_1950(6230),
	/**
	 * European 1987
	 */
	DATUM_ED_1987(6231),
	/**
	 * Egypt 1907
	 */
	DATUM_EGYPT_1907(6229),
	/**
	 * ETRS89 
	 */
	DATUM_ETRS_1989(6258),
	/**
	 * European 1979
	 */
	DATUM_EUROPEAN_1979(39201),
	/**
	 * Everest 1830
	 */	
	DATUM_EVEREST_1830(6015),
	/**
	 * Everest Bangladesh
	 */
	DATUM_EVEREST_BANGLADESH(39202),
	/**
	 * Everest Definition 1967
	 */	
	DATUM_EVEREST_DEF_1967(6016),
	/**
	 * Everest Definition 1975
	 */	
	DATUM_EVEREST_DEF_1975(6017),
	/**
	 * Everest Indian, Nepal
	 */
	DATUM_EVEREST_INDIA_NEPAL(39203),
	/**
	 * Everest Modified
	 */	
	DATUM_EVEREST_MOD(6018),
	/**
	 * Everest Modified 1969
	 */	
	DATUM_EVEREST_MOD_1969(39006),
	/**
	 * Fahud
	 */
	DATUM_FAHUD(6232),		
	/**
	 * Fischer (Mercury Datum) 1960
	 */
	DATUM_FISCHER_1960(39002),
	/**
	 * Fischer (Mercury Datum) 1968
	 */
	DATUM_FISCHER_1968(39003),
	/**
	 * Modified Fischer 1960
	 */
	DATUM_FISCHER_MOD(39004),
	/**
	 * Fort Thomas 1955
	 */
	DATUM_FORT_THOMAS_1955(39240),
	/**
	 * Gan 1970
	 */
	DATUM_GAN_1970(39232),
	/**
	 * Gandajika
	 */
	DATUM_GANDAJIKA_1970(6233),
	/**
	 * Garoua
	 */
	DATUM_GAROUA(6234),
	/**
	 * Geocentric Datum of Australia 1994
	 */
	DATUM_GDA_1994(6283),
	/**
	 * GEM 10C
	 */	
	DATUM_GEM_10C(6031),
	/**
	 * Greek Geodetic Reference System 1987
	 */
	DATUM_GGRS_1987(6121),
	/**
	 * Graciosa Base SW 1948
	 */
	DATUM_GRACIOSA_1948(39241),
	/**
	 * Greek
	 */
	DATUM_GREEK(6120),
	/**
	 * GRS 1967 
	 */	
	DATUM_GRS_1967(6036),
	/**
	 * Geodetic Reference System 1980 
	 */	
	DATUM_GRS_1980(6019),
	/**
	 * Guam 1963
	 */
	DATUM_GUAM_1963(39220),
	/**
	 * Gunung Segara
	 */
	DATUM_GUNUNG_SEGARA(39255),
	/**
	 * GUX 1 Astro
	 */
	DATUM_GUX_1(39221),
	/**
	 * Guyane Francaise
	 */
	DATUM_GUYANE_FRANCAISE(6235),
	/**
	 * Helmert 1906 
	 */	
	DATUM_HELMERT_1906(6020),
	/**
	 * Herat North
	 */
	DATUM_HERAT_NORTH(6255),
	/**
	 * Hito XVIII 1963
	 */
	DATUM_HITO_XVIII_1963(6254),
	/**
	 * Hjorsey 1955
	 */
	DATUM_HJORSEY_1955(39204),
	/**
	 * Hong Kong 1963
	 */
	DATUM_HONG_KONG_1963(39205),	
	/**
	 * Hough 1960
	 */
	DATUM_HOUGH_1960(39005),
	/**
	 * Hu Tzu Shan 
	 */
	DATUM_HU_TZU_SHAN(6236),	
	/**
	 * Hungarian 1972
	 */
	DATUM_HUNGARIAN_1972(6237),
	/**
	 * Indian 1954 
	 */
	DATUM_INDIAN_1954(6239),	
	/**
	 * Indian 1960
	 */
	DATUM_INDIAN_1960(39256),	
	/**
	 * Indian 1975 
	 */
	DATUM_INDIAN_1975(6240),	
	/**
	 * Indonesian
	 */
	DATUM_INDONESIAN(6021),	
	/**
	 * Indonesian 1974 
	 */
	DATUM_INDONESIAN_1974(6238),	
	/**
	 * Hayford 1910
	 */	
	DATUM_INTERNATIONAL_1924(6022),	
	/**
	 * International 1967
	 */	
	DATUM_INTERNATIONAL_1967(6023),
	/**
	 * ISTS 061 Astro 1968
	 */
	DATUM_ISTS_061_1968(39242),
	/**
	 * ISTS 073 Astro 1969
	 */
	DATUM_ISTS_073_1969(39233),
	/**
	 * Jamaica 1875 
	 */
	DATUM_JAMAICA_1875(6241),	
	/**
	 * Jamaica 1969  
	 */
	DATUM_JAMAICA_1969(6242),
	/**
	 * Japan 2000
	 */
	DATUM_JAPAN_2000(39301),
	/**
	 * Johnston Island 1961
	 */
	DATUM_JOHNSTON_ISLAND_1961(39222),
	/**
	 * Kalianpur 
	 */
	DATUM_KALIANPUR(6243),	
	/**
	 * Kandawala
	 */
	DATUM_KANDAWALA(6244),	
	/**
	 * Kerguelen Island 1949
	 */
	DATUM_KERGUELEN_ISLAND_1949(39234),
	/**
	 * Kertau 
	 */
	DATUM_KERTAU(6245),	
	/**
	 * KKJ 
	 */
	DATUM_KKJ(6123),	
	/**
	 * Kuwait Oil Company
	 */
	DATUM_KOC(6246),
	/**
	 * Krasovsky 1940 
	 */	
	DATUM_KRASOVSKY_1940(6024),
	/**
	 * Kudams
	 */
	DATUM_KUDAMS(6319),
	/**
	 * Kusaie Astro 1951
	 */
	DATUM_KUSAIE_1951(39259),	
	/**
	 * La Canoa
	 */
	DATUM_LA_CANOA(6247),	
	/**
	 * Lake 		
	 */
	DATUM_LAKE(6249),	
	/**
	 * LC5 Astro 1961
	 */
	DATUM_LC5_1961(39243),
	/**
	 * Leigon
	 */
	DATUM_LEIGON(6250),	
	/**
	 * Liberia 1964
	 */
	DATUM_LIBERIA_1964(6251),	
	/**
	 * Lisbon 		
	 */
	DATUM_LISBON(6207),	
	/**
	 * Loma Quintana
	 */
	DATUM_LOMA_QUINTANA(6288),
	/**
	 * Lome 		
	 */
	DATUM_LOME(6252),	
	/**
	 * Luzon
	 */
	DATUM_LUZON_1911(6253),
	/**
	 * Mahe 1971 	
	 */
	DATUM_MAHE_1971(6256),	
	/**
	 * Makassar (Jakarta, Ujung Pandang) 	
	 */
	DATUM_MAKASSAR(6257),
	/**
	 * Malongo 1987 
	 */
	DATUM_MALONGO_1987(6259),
	/**
	 * Manoca 
	 */
	DATUM_MANOCA(6260),
	/**
	 * Massawa (Ethiopia, Eritrea) 	
	 */
	DATUM_MASSAWA(6262),	
	/**
	 * Merchich 
	 */
	DATUM_MERCHICH(6261),	
	/**
	 * MGI
	 */
	DATUM_MGI(6312),
	/**
	 * Mhast
	 */
	DATUM_MHAST(6264),	
	/**
	 * Midway Astro 1961
	 */
	DATUM_MIDWAY_1961(39224),
	/**
	 * Minna 		
	 */
	DATUM_MINNA(6263),	
	/**
	 * Monte Mario 
	 */
	DATUM_MONTE_MARIO(6265),
	/**
	 * Montserrat Island Astro 1958
	 */
	DATUM_MONTSERRAT_ISLAND_1958(39244),	
	/**
	 * M'poraloko 
	 */
	DATUM_MPORALOKO(6266),	
	/**
	 * North American 1927
	 */
	DATUM_NAD_1927(6267),	
	/**
	 * North American 1983
	 */
	DATUM_NAD_1983(6269),	
	/**
	 * North American 1927 Michigan
	 */
	DATUM_NAD_MICH(6268),	
	/**
	 * NAHRWAN 1967
	 */
	DATUM_NAHRWAN_1967(6270),
	/**
	 * Naparima 1972
	 */
	DATUM_NAPARIMA_1972(6271),	
	/**
	 * NDG
	 */
	DATUM_NDG(6902),	
	/**
	 * NGN 
	 */
	DATUM_NGN(6318),
	/**
	 * NGO 1948
	 */
	DATUM_NGO_1948(6273),
	/**
	 * North Sahara 1959
	 */
	DATUM_NORD_SAHARA_1959(6307),
	/**
	 * NSWC 9Z-2
	 */
	DATUM_NSWC_9Z_2(6276),
	/**
	 * NTF
	 */
	DATUM_NTF(6275),
	/**
	 * NWL 9D
	 */	
	DATUM_NWL_9D(6025),
	/**
	 * New Zealand Geodetic Datum 1949 
	 */
	DATUM_NZGD_1949(6272),	
	/**
	 * Observatorio Meteorologico 1939
	 */
	DATUM_OBSERV_METEOR_1939(39245),
	/**
	 * Old Hawaiian 
	 */
	DATUM_OLD_HAWAIIAN(39225),	
	/**
	 * Oman 
	 */
	DATUM_OMAN(39206),	
	/**
	 * Ordinance Survey of Northern Ireland 1980 
	 */
	DATUM_OS_SN_1980(6279),	
	/**
	 * Ordinance Survey of Great Britain 1936
	 */	
	DATUM_OSGB_1936(6277),
	/**
	 * Ordinance Survey of Great Britain 1970
	 */	
	DATUM_OSGB_1970_SN(6278),
	/**
	 * OSU 86F
	 */	
	DATUM_OSU_86F(6032),
	/**
	 * OSU 91A
	 */	
	DATUM_OSU_91A(6033),
	/**
	 * Padang 1884
	 */	
	DATUM_PADANG_1884(6280),
	/**
	 * Palestine 1923 
	 */
	DATUM_PALESTINE_1923(6281),
	/**
	 * Pico De Las Nieves
	 */
	DATUM_PICO_DE_LAS_NIEVES(39246),
	/**
	 * Pitcairn Astro 1967
	 */
	DATUM_PITCAIRN_1967(39226),
	/**
	 * Plessis 1817
	 */	
	DATUM_PLESSIS_1817(6027),
	/**
	 * Point 58
	 */
	DATUM_POINT58(39211),
	/**
	 * Pointe Noire 
	 */
	DATUM_POINTE_NOIRE(6282),	
	/**
	 * Porto Santo 1936
	 */
	DATUM_PORTO_SANTO_1936(39247),	
	/**
	 * Provisional South American 1956
	 */
	DATUM_PSAD_1956(6248),	
	/**
	 * Puerto Rico
	 */
	DATUM_PUERTO_RICO(39248),	
	/**
	 * Pulkovo 1942
	 */
	DATUM_PULKOVO_1942(6284),
	/**
	 * Pulkovo 1995
	 */
	DATUM_PULKOVO_1995(6200),	
	/**
	 * Qatar 1974
	 */
	DATUM_QATAR(6285),	
	/**
	 * Qatar 1948 
	 */
	DATUM_QATAR_1948(6286),	
	/**
	 * Qornoq 
	 */
	DATUM_QORNOQ(6287),	
	/**
	 * Reunion
	 */
	DATUM_REUNION(39235),
	/**
	 * South Asia
	 */
	DATUM_S_ASIA_SINGAPORE(39207),	
	/**
	 * S-JTSK
	 */
	DATUM_S_JTSK(39258),	
	/**
	 * S42 Hungary
	 */
	DATUM_S42_HUNGARY(39257),
	/**
	 * SAD69 
	 */
	DATUM_SAD_1969(6291),
	/**
	 * Samoa 1962
	 */
	DATUM_SAMOA_1962(39252),	
	/**
	 * Santo 1965
	 */
	DATUM_SANTO_DOS_1965(39227),	
	/**
	 * Sao Braz
	 */
	DATUM_SAO_BRAZ(39249),	
	/**
	 * Sapper Hill 1943
	 */
	DATUM_SAPPER_HILL_1943(6292),	
	/**
	 * Schwarzeck 
	 */
	DATUM_SCHWARZECK(6293),	
	/**
	 * Segora
	 */
	DATUM_SEGORA(6294),
	/**
	 * Selvagem Grande 1938 
	 */
	DATUM_SELVAGEM_GRANDE_1938(39250),
	/**
	 * Serindung 
	 */
	DATUM_SERINDUNG(6295),	
	/**
	 * Sphere 
	 */
	DATUM_SPHERE(6035),	
	/**
	 * Sphere of Authalic Radius 
	 */
	DATUM_SPHERE_AI(39008),
	/**
	 * Stockholm 1938 
	 */
	DATUM_STOCKHOLM_1938(6308),	
	/**
	 * Struve 1860 
	 */	
	DATUM_STRUVE_1860(6028),
	/**
	 * Sudan 
	 */
	DATUM_SUDAN(6296),	
	/**
	 * Tananarive 1925
	 */
	DATUM_TANANARIVE_1925(6297),
	/**
	 * Tern Island 1961 
	 */
	DATUM_TERN_ISLAND_1961(39213),
	/**
	 * Timbalai 1948 
	 */
	DATUM_TIMBALAI_1948(6298),	
	/**
	 * TM65 
	 */
	DATUM_TM65(6299),	
	/**
	 * Ireland 1975 
	 */
	DATUM_TM75(6300),	
	/**
	 * Tokyo 
	 */
	DATUM_TOKYO(6301),	
	/**
	 * Trinidad 1903 
	 */
	DATUM_TRINIDAD_1903(6302),	
	/**
	 * Tristan Astro 1968
	 */
	DATUM_TRISTAN_1968(39251),
	/**
	 * Trucial Coast 1948 
	 */
	DATUM_TRUCIAL_COAST_1948(6303),
	/**
	 * 用户自定类型。
	 */
	DATUM_USER_DEFINED(-1),
	/**
	 * Viti Levu 1916
	 */
	DATUM_VITI_LEVU_1916(39228),	
	/**
	 * Voirol 1875 
	 */
	DATUM_VOIROL_1875(6304),	
	/**
	 * Voirol Unifie 1960 
	 */
	DATUM_VOIROL_UNIFIE_1960(6305),
	/**
	 * Wake-Eniwetok 1960
	 */
	DATUM_WAKE_ENIWETOK_1960(39229),	
	/**
	 * Wake Island Astro 1952
	 */
	DATUM_WAKE_ISLAND_1952(39230),	
	/**
	 * Walbeck
	 */
	DATUM_WALBECK(39007),
	/**
	 * War Office
	 */
	DATUM_WAR_OFFICE(6029),
	/**
	 * World Geodetic System 1966
	 */
	DATUM_WGS_1966(39001),
	/**
	 * World Geodetic System 1972
	 */
	DATUM_WGS_1972(6322),	
	/**
	 * World Geodetic System 72 for the Broadcast Ephemeris.
	 */
	DATUM_WGS_1972_BE(6324),	
	/**
	 * World Geodetic System 1984 
	 */
	DATUM_WGS_1984(6326),
	/**
	 * Xian 1980
	 */
	DATUM_XIAN_1980(39312),
	/**
	 * Yacare
	 */
	DATUM_YACARE(6309),
	/**
	 * Yoff
	 */
	DATUM_YOFF(6310),
	/**
	 * Zanderij
	 */
	DATUM_ZANDERIJ(6311),
	/**
	 * DOS 1968
	 */
	DATUM_DOS_1968(39218)
	;

	/**
	 * Holds the integer code for this constant. The -1 initializer never shows, because the
	 * constructor always overwrites it with the argument from the constant's declaration. After
	 * construction the field is read only through `value()`, so it is the single source of the
	 * code that callers store or compare.
	 */
	private int value = -1;

	/**
	 * Enum constructors are implicitly private, and Java calls this once per constant while the
	 * class initializes. It runs in declaration order, so `DATUM_ADINDAN` gets 6201 first and
	 * `DATUM_DOS_1968` gets 39218 last. Nothing here checks that codes are distinct. Two constants
	 * sharing a code would both compile, but `valueOf(int)` could return only one of them.
	 */
	private DatumType(int value){
		this.value = value;
	}

	/**
	 * Returns the code stored at construction. For example, `DATUM_WGS_1984.value()` gives 6326
	 * and `DATUM_USER_DEFINED.value()` gives -1. Passing this result to `valueOf(int)` returns the
	 * same constant only when the switch has a case for that code.
	 */
	public int value(){
		return this.value;
	}

	/**
	 * Overloads the enum's built-in `valueOf(String)`; the int parameter selects this method
	 * instead of name lookup. The switch must list each code with the same number the constant was
	 * declared with. A case that named a different constant would break round trips without any
	 * compile error. Unlike the name-based `valueOf`, this never throws and never returns null:
	 * unknown input falls back to `DATUM_USER_DEFINED`.
	 */
	public static DatumType valueOf(int value){
		// Declared without a value. Java's definite-assignment check then forces every switch
		// path, including `default`, to assign it before the return compiles.
		DatumType type;
		// The switch uses exact integer equality, so case order has no effect on the result. Every
		// case ends with `break`, so no lookup falls into the next case. Java rejects duplicate
		// case labels at compile time, which guarantees that one code maps to at most one
		// constant.
		switch(value){
		// The 6001 to 6006 run comes first, but the numbering has holes. No constant holds 6026 or
		// 6030, for example, so `valueOf(6026)` reaches `default` and returns
		// `DATUM_USER_DEFINED`.
		case 6001:
			type = DatumType.DATUM_AIRY_1830;
			break;
		case 6002:
			type = DatumType.DATUM_AIRY_MOD;
			break;
		case 6003:
			type = DatumType.DATUM_AUSTRALIAN;
			break;
		case 6004:
			type = DatumType.DATUM_BESSEL_1841;
			break;
		case 6005:
			type = DatumType.DATUM_BESSEL_MOD;
			break;
		case 6006:
			type = DatumType.DATUM_BESSEL_NAMIBIA;
			break;
		// From 6201 the cases mostly climb by one. A value of 6258 is not handled here but near
		// the end of the switch, which gives the same result because placement does not matter.
		case 6201:
			type = DatumType.DATUM_ADINDAN;
			break;
		case 6202:
			type = DatumType.DATUM_AGD_1966;
			break;
		case 6203:
			type = DatumType.DATUM_AGD_1984;
			break;
		case 6204:
			type = DatumType.DATUM_AIN_EL_ABD_1970;
			break;	
		case 6205:
			type = DatumType.DATUM_AFGOOYE;
			break;
		case 6206:
			type = DatumType.DATUM_AGADEZ;
			break;
		case 6207:
			type = DatumType.DATUM_LISBON;
			break;
		case 6208:
			type = DatumType.DATUM_ARATU;
			break;
		case 6209:
			type = DatumType.DATUM_ARC_1950;
			break;
		case 6210:
			type = DatumType.DATUM_ARC_1960;
			break;
		case 6211:
			type = DatumType.DATUM_BATAVIA;
			break;
		case 6212:
			type = DatumType.DATUM_BARBADOS;
			break;
		case 6213:
			type = DatumType.DATUM_BEDUARAM;
			break;
		case 6214:
			type = DatumType.DATUM_BEIJING_1954;
			break;
		case 6215:
			type = DatumType.DATUM_BELGE_1950;
			break;
		// 6313 sits out of numeric order, next to its sibling `DATUM_BELGE_1950`. For example,
		// `valueOf(6313)` still returns `DATUM_BELGE_1972`, since the switch looks for an equal
		// label rather than scanning in sequence.
		case 6313:
			type = DatumType.DATUM_BELGE_1972;
			break;
		case 6216:
			type = DatumType.DATUM_BERMUDA_1957;
			break;
		case 6217:
			type = DatumType.DATUM_BERN_1898;
			break;
		// 6306 appears here among the 6200s, away from 6305 and 6307 further down. Moving it would
		// change nothing. Deleting it would send `valueOf(6306)` to `DATUM_USER_DEFINED`.
		case 6306:
			type = DatumType.DATUM_BERN_1938;
			break;			
		case 6218:
			type = DatumType.DATUM_BOGOTA;
			break;
		case 6219:
			type = DatumType.DATUM_BUKIT_RIMPAH;
			break;
		case 6220:
			type = DatumType.DATUM_CAMACUPA;
			break;
		case 6221:
			type = DatumType.DATUM_CAMPO_INCHAUSPE;
			break;
		case 6222:
			type = DatumType.DATUM_CAPE;
			break;
		case 6223:
			type = DatumType.DATUM_CARTHAGE;
			break;
		case 6224:
			type = DatumType.DATUM_CHUA;
			break;
		case 6225:
			type = DatumType.DATUM_CORREGO_ALEGRE;
			break;
		case 6226:
			type = DatumType.DATUM_COTE_D_IVOIRE;
			break;
		case 6227:
			type = DatumType.DATUM_DEIR_EZ_ZOR;
			break;
		case 6228:
			type = DatumType.DATUM_DOUALA;
			break;
		case 6229:
			type = DatumType.DATUM_EGYPT_1907;
			break;
		case 6230:
			type = DatumType.DATUM_ED_1950;
			break;
		case 6231:
			type = DatumType.DATUM_ED_1987;
			break;
		case 6232:
			type = DatumType.DATUM_FAHUD;
			break;
		case 6233:
			type = DatumType.DATUM_GANDAJIKA_1970;
			break;
		case 6234:
			type = DatumType.DATUM_GAROUA;
			break;
		case 6235:
			type = DatumType.DATUM_GUYANE_FRANCAISE;
			break;
		case 6236:
			type = DatumType.DATUM_HU_TZU_SHAN;
			break;
		case 6237:
			type = DatumType.DATUM_HUNGARIAN_1972;
			break;
		case 6238:
			type = DatumType.DATUM_INDONESIAN_1974;
			break;
		case 6239:
			type = DatumType.DATUM_INDIAN_1954;
			break;
		case 6240:
			type = DatumType.DATUM_INDIAN_1975;
			break;
		case 6241:
			type = DatumType.DATUM_JAMAICA_1875;
			break;
		case 6242:
			type = DatumType.DATUM_JAMAICA_1969;
			break;	
		case 6243:
			type = DatumType.DATUM_KALIANPUR;
			break;
		case 6244:
			type = DatumType.DATUM_KANDAWALA;
			break;
		case 6245:
			type = DatumType.DATUM_KERTAU;
			break;
		case 6246:
			type = DatumType.DATUM_KOC;
			break;
		case 6247:
			type = DatumType.DATUM_LA_CANOA;
			break;
		case 6248:
			type = DatumType.DATUM_PSAD_1956;
			break;
		case 6249:
			type = DatumType.DATUM_LAKE;
			break;
		case 6250:
			type = DatumType.DATUM_LEIGON;
			break;
		case 6251:
			type = DatumType.DATUM_LIBERIA_1964;
			break;
		case 6252:
			type = DatumType.DATUM_LOME;
			break;
		case 6253:
			type = DatumType.DATUM_LUZON_1911;
			break;
		case 6254:
			type = DatumType.DATUM_HITO_XVIII_1963;
			break;			
		case 6255:
			type = DatumType.DATUM_HERAT_NORTH;
			break;
		case 6256:
			type = DatumType.DATUM_MAHE_1971;
			break;
		case 6257:
			type = DatumType.DATUM_MAKASSAR;
			break;
		// No case for 6258 appears between 6257 and 6259, but the value is handled near the end of
		// the switch for `DATUM_ETRS_1989`. Check the whole switch before adding a label, or a
		// duplicate will stop the build.
		case 6259:
			type = DatumType.DATUM_MALONGO_1987;
			break;
		case 6260:
			type = DatumType.DATUM_MANOCA;
			break;
		case 6261:
			type = DatumType.DATUM_MERCHICH;
			break;
		case 6262:
			type = DatumType.DATUM_MASSAWA;
			break;
		case 6263:
			type = DatumType.DATUM_MINNA;
			break;
		case 6264:
			type = DatumType.DATUM_MHAST;
			break;
		case 6265:
			type = DatumType.DATUM_MONTE_MARIO;
			break;
		case 6266:
			type = DatumType.DATUM_MPORALOKO;
			break;
		case 6267:
			type = DatumType.DATUM_NAD_1927;
			break;
		case 6268:
			type = DatumType.DATUM_NAD_MICH;
			break;	
		case 6269:
			type = DatumType.DATUM_NAD_1983;
			break;
		case 6270:
			type = DatumType.DATUM_NAHRWAN_1967;
			break;
		case 6271:
			type = DatumType.DATUM_NAPARIMA_1972;
			break;
		case 6272:
			type = DatumType.DATUM_NZGD_1949;
			break;
		case 6273:
			type = DatumType.DATUM_NGO_1948;
			break;	
		case 6274:
			type = DatumType.DATUM_DATUM_73;
			break;
		case 6275:
			type = DatumType.DATUM_NTF;
			break;
		case 6276:
			type = DatumType.DATUM_NSWC_9Z_2;
			break;
		case 6277:
			type = DatumType.DATUM_OSGB_1936;
			break;
		case 6278:
			type = DatumType.DATUM_OSGB_1970_SN;
			break;
		case 6279:
			type = DatumType.DATUM_OS_SN_1980;
			break;
		case 6280:
			type = DatumType.DATUM_PADANG_1884;
			break;
		case 6281:
			type = DatumType.DATUM_PALESTINE_1923;
			break;
		case 6282:
			type = DatumType.DATUM_POINTE_NOIRE;
			break;
		// 6284 is listed before 6283, and 6200 follows. Out-of-order labels like these work
		// exactly as sorted ones would.
		case 6284:
			type = DatumType.DATUM_PULKOVO_1942;
			break;
		case 6283:
			type = DatumType.DATUM_GDA_1994;
			break;
		case 6200:
			type = DatumType.DATUM_PULKOVO_1995;
			break;
		case 6285:
			type = DatumType.DATUM_QATAR;
			break;
		case 6286:
			type = DatumType.DATUM_QATAR_1948;
			break;
		case 6287:
			type = DatumType.DATUM_QORNOQ;
			break;
		case 6288:
			type = DatumType.DATUM_LOMA_QUINTANA;
			break;
		case 6289:
			type = DatumType.DATUM_AMERSFOORT;
			break;
		// 6290 has no case, so `valueOf(6290)` returns `DATUM_USER_DEFINED`, and calling `value()`
		// on the result gives -1 rather than 6290.
		case 6291:
			type = DatumType.DATUM_SAD_1969;
			break;
		case 6292:
			type = DatumType.DATUM_SAPPER_HILL_1943;
			break;
		case 6293:
			type = DatumType.DATUM_SCHWARZECK;
			break;
		case 6294:
			type = DatumType.DATUM_SEGORA;
			break;
		case 6295:
			type = DatumType.DATUM_SERINDUNG;
			break;
		case 6296:
			type = DatumType.DATUM_SUDAN;
			break;
		case 6297:
			type = DatumType.DATUM_TANANARIVE_1925;
			break;
		case 6298:
			type = DatumType.DATUM_TIMBALAI_1948;
			break;
		case 6299:
			type = DatumType.DATUM_TM65;
			break;
		case 6300:
			type = DatumType.DATUM_TM75;
			break;
		case 6301:
			type = DatumType.DATUM_TOKYO;
			break;
		case 6302:
			type = DatumType.DATUM_TRINIDAD_1903;
			break;
		case 6303:
			type = DatumType.DATUM_TRUCIAL_COAST_1948;
			break;
		case 6304:
			type = DatumType.DATUM_VOIROL_1875;
			break;
		case 6305:
			type = DatumType.DATUM_VOIROL_UNIFIE_1960;
			break;
		case 6307:
			type = DatumType.DATUM_NORD_SAHARA_1959;
			break;
		case 6308:
			type = DatumType.DATUM_STOCKHOLM_1938;
			break;
		case 6309:
			type = DatumType.DATUM_YACARE;
			break;		
		case 6310:
			type = DatumType.DATUM_YOFF;
			break;
		case 6311:
			type = DatumType.DATUM_ZANDERIJ;
			break;			
		case 6312:
			type = DatumType.DATUM_MGI;
			break;
		case 6314:
			type = DatumType.DATUM_DHDN;
			break;
		case 6315:
			type = DatumType.DATUM_CONAKRY_1905;
			break;
		case 6316:
			type = DatumType.DATUM_DEALUL_PISCULUI_1933;
			break;
		case 6317:
			type = DatumType.DATUM_DEALUL_PISCULUI_1970;
			break;
		case 6318:
			type = DatumType.DATUM_NGN;
			break;
		case 6319:
			type = DatumType.DATUM_KUDAMS;
			break;
		// 6326 comes before 6322 and 6324. Codes 6320, 6321, 6323 and 6325 are not listed, so each
		// of them reaches `default`.
		case 6326:
			type = DatumType.DATUM_WGS_1984;
			break;			
		case 6322:
			type = DatumType.DATUM_WGS_1972;
			break;
		case 6324:
			type = DatumType.DATUM_WGS_1972_BE;
			break;
		// A second run of low codes, 6007 to 6036, maps constants declared in the enum alongside
		// the 6001 to 6006 group. The split only reflects where the cases were placed.
		case 6007:
			type = DatumType.DATUM_CLARKE_1858;
			break;
		case 6008:
			type = DatumType.DATUM_CLARKE_1866;
			break;
		case 6009:
			type = DatumType.DATUM_CLARKE_1866_MICH;
			break;
		case 6010:
			type = DatumType.DATUM_CLARKE_1880_BENOIT;
			break;
		case 6011:
			type = DatumType.DATUM_CLARKE_1880_IGN;
			break;
		case 6012:
			type = DatumType.DATUM_CLARKE_1880_RGS;
			break;
		case 6013:
			type = DatumType.DATUM_CLARKE_1880_ARC;
			break;
		case 6014:
			type = DatumType.DATUM_CLARKE_1880_SGA;
			break;
		case 6015:
			type = DatumType.DATUM_EVEREST_1830;
			break;
		case 6016:
			type = DatumType.DATUM_EVEREST_DEF_1967;
			break;
		case 6017:
			type = DatumType.DATUM_EVEREST_DEF_1975;
			break;
		case 6018:
			type = DatumType.DATUM_EVEREST_MOD;
			break;
		case 6019:
			type = DatumType.DATUM_GRS_1980;
			break;
		case 6020:
			type = DatumType.DATUM_HELMERT_1906;
			break;
		case 6021:
			type = DatumType.DATUM_INDONESIAN;
			break;
		case 6022:
			type = DatumType.DATUM_INTERNATIONAL_1924;
			break;
		case 6023:
			type = DatumType.DATUM_INTERNATIONAL_1967;
			break;
		case 6024:
			type = DatumType.DATUM_KRASOVSKY_1940;
			break;
		case 6025:
			type = DatumType.DATUM_NWL_9D;
			break;
		case 6027:
			type = DatumType.DATUM_PLESSIS_1817;
			break;
		case 6028:
			type = DatumType.DATUM_STRUVE_1860;
			break;
		case 6029:
			type = DatumType.DATUM_WAR_OFFICE;
			break;
		case 6031:
			type = DatumType.DATUM_GEM_10C;
			break;
		case 6032:
			type = DatumType.DATUM_OSU_86F;
			break;
		case 6033:
			type = DatumType.DATUM_OSU_91A;
			break;
		case 6034:
			type = DatumType.DATUM_CLARKE_1880;
			break;
		case 6035:
			type = DatumType.DATUM_SPHERE;
			break;
		case 6036:
			type = DatumType.DATUM_GRS_1967;
			break;
		// 6122, 6121 and 6120 appear in falling order, then 6123. The mapping for each is fixed by
		// its label, not by the order.
		case 6122:
			type = DatumType.DATUM_ATS_1977;
			break;
		case 6121:
			type = DatumType.DATUM_GGRS_1987;
			break;
		case 6120:
			type = DatumType.DATUM_GREEK;
			break;
		case 6123:
			type = DatumType.DATUM_KKJ;
			break;
		// 6901 and 6902 are the only codes in the 6900s. A caller passing 6903 gets
		// `DATUM_USER_DEFINED`.
		case 6901:
			type = DatumType.DATUM_ATF;
			break;
		case 6902:
			type = DatumType.DATUM_NDG;
			break;
		// Codes from 39001 upward cover the constants declared with five-digit values. They still
		// fit an int, and the switch compares them the same way as the four-digit codes.
		case 39001:
			type = DatumType.DATUM_WGS_1966;
			break;
		case 39002:
			type = DatumType.DATUM_FISCHER_1960;
			break;
		case 39003:
			type = DatumType.DATUM_FISCHER_1968;
			break;
		case 39004:
			type = DatumType.DATUM_FISCHER_MOD;
			break;
		case 39005:
			type = DatumType.DATUM_HOUGH_1960;
			break;
		case 39006:
			type = DatumType.DATUM_EVEREST_MOD_1969;
			break;
		case 39007:
			type = DatumType.DATUM_WALBECK;
			break;
		case 39008:
			type = DatumType.DATUM_SPHERE_AI;
			break;
		// The 39201 run climbs by one, but 39223 is absent. A call such as `valueOf(39223)`
		// therefore falls through to `default`.
		case 39201:
			type = DatumType.DATUM_EUROPEAN_1979;
			break;
		case 39202:
			type = DatumType.DATUM_EVEREST_BANGLADESH;
			break;
		case 39203:
			type = DatumType.DATUM_EVEREST_INDIA_NEPAL;
			break;		
		case 39204:
			type = DatumType.DATUM_HJORSEY_1955;
			break;
		case 39205:
			type = DatumType.DATUM_HONG_KONG_1963;
			break;
		case 39206:
			type = DatumType.DATUM_OMAN;
			break;
		case 39207:
			type = DatumType.DATUM_S_ASIA_SINGAPORE;
			break;
		case 39208:
			type = DatumType.DATUM_AYABELLE;
			break;
		case 39209:
			type = DatumType.DATUM_BISSAU;
			break;
		case 39210:
			type = DatumType.DATUM_DABOLA;
			break;
		case 39211:
			type = DatumType.DATUM_POINT58;
			break;
		case 39212:
			type = DatumType.DATUM_BEACON_E_1945;
			break;
		case 39213:
			type = DatumType.DATUM_TERN_ISLAND_1961;
			break;
		case 39214:
			type = DatumType.DATUM_ASTRO_1952;
			break;		
		case 39215:
			type = DatumType.DATUM_BELLEVUE;
			break;
		case 39216:
			type = DatumType.DATUM_CANTON_1966;
			break;
		case 39217:
			type = DatumType.DATUM_CHATHAM_ISLAND_1971;
			break;
		case 39218:
			type = DatumType.DATUM_DOS_1968;
			break;
		case 39219:
			type = DatumType.DATUM_EASTER_ISLAND_1967;
			break;
		case 39220:
			type = DatumType.DATUM_GUAM_1963;
			break;
		case 39221:
			type = DatumType.DATUM_GUX_1;
			break;
		case 39222:
			type = DatumType.DATUM_JOHNSTON_ISLAND_1961;
			break;
		case 39224:
			type = DatumType.DATUM_MIDWAY_1961;
			break;
		case 39225:
			type = DatumType.DATUM_OLD_HAWAIIAN;
			break;
		case 39226:
			type = DatumType.DATUM_PITCAIRN_1967;
			break;
		case 39227:
			type = DatumType.DATUM_SANTO_DOS_1965;
			break;		
		case 39228:
			type = DatumType.DATUM_VITI_LEVU_1916;
			break;
		case 39229:
			type = DatumType.DATUM_WAKE_ENIWETOK_1960;
			break;
		case 39230:
			type = DatumType.DATUM_WAKE_ISLAND_1952;	
			break;
		case 39231:
			type = DatumType.DATUM_ANNA_1_1965;
			break;
		case 39232:
			type = DatumType.DATUM_GAN_1970;
			break;
		case 39233:
			type = DatumType.DATUM_ISTS_073_1969;
			break;
		case 39234:
			type = DatumType.DATUM_KERGUELEN_ISLAND_1949;
			break;
		case 39235:
			type = DatumType.DATUM_REUNION;
			break;
		case 39236:
			type = DatumType.DATUM_ANTIGUA_ISLAND_1943;
			break;
		case 39237:
			type = DatumType.DATUM_ASCENSION_ISLAND_1958;
			break;
		case 39238:
			type = DatumType.DATUM_DOS_71_4;
			break;
		case 39239:
			type = DatumType.DATUM_CACANAVERAL;
			break;
		case 39240:
			type = DatumType.DATUM_FORT_THOMAS_1955;
			break;
		case 39241:
			type = DatumType.DATUM_GRACIOSA_1948;
			break;
		case 39242:
			type = DatumType.DATUM_ISTS_061_1968;
			break;
		case 39243:
			type = DatumType.DATUM_LC5_1961;
			break;
		case 39244:
			type = DatumType.DATUM_MONTSERRAT_ISLAND_1958;
			break;
		case 39245:
			type = DatumType.DATUM_OBSERV_METEOR_1939;
			break;
		case 39246:
			type = DatumType.DATUM_PICO_DE_LAS_NIEVES;
			break;
		case 39247:
			type = DatumType.DATUM_PORTO_SANTO_1936;
			break;
		case 39248:
			type = DatumType.DATUM_PUERTO_RICO;
			break;
		case 39249:
			type = DatumType.DATUM_SAO_BRAZ;
			break;
		case 39250:
			type = DatumType.DATUM_SELVAGEM_GRANDE_1938;
			break;
		case 39251:
			type = DatumType.DATUM_TRISTAN_1968;
			break;
		case 39252:
			type = DatumType.DATUM_SAMOA_1962;
			break;
		case 39253:
			type = DatumType.DATUM_CAMP_AREA;
			break;
		case 39254:
			type = DatumType.DATUM_DECEPTION_ISLAND;
			break;
		case 39255:
			type = DatumType.DATUM_GUNUNG_SEGARA;
			break;
		case 39256:
			type = DatumType.DATUM_INDIAN_1960;
			break;
		case 39257:
			type = DatumType.DATUM_S42_HUNGARY;
			break;
		case 39258:
			type = DatumType.DATUM_S_JTSK;
			break;
		case 39259:
			type = DatumType.DATUM_KUSAIE_1951;
			break;
		case 39260:
			type = DatumType.DATUM_ALASKAN_ISLANDS;
			break;
		// 39301, 39312 and 39313 are isolated codes with gaps around them. For example, 39302 to
		// 39311 all resolve to `DATUM_USER_DEFINED`.
		case 39301:
			type = DatumType.DATUM_JAPAN_2000;
			break;
		case 39312:
			type = DatumType.DATUM_XIAN_1980;
			break;
		case 39313:
			type = DatumType.DATUM_CHINA_2000;
			break;
		// Handles 6258 here, away from its numeric neighbours. The result matches the constant's
		// declared code, so `valueOf(6258).value()` returns 6258.
		case 6258:
			type = DatumType.DATUM_ETRS_1989;
			break;

		// Matches the code declared for `DATUM_USER_DEFINED`, so that constant round-trips. This
		// case gives the same result as `default`; it only spells out the mapping of -1.
		case -1:
			type = DatumType.DATUM_USER_DEFINED;
			break;
		// Catches any int without its own case, including 0, other negative numbers and large
		// values. Because these all collapse to one constant whose code is -1, the original number
		// is lost. A caller that needs to tell a real user-defined datum from a bad code must
		// check the input itself.
		default:
			type = DatumType.DATUM_USER_DEFINED;
			break;
		}
		// `type` is always assigned here, because every path through the switch sets it. The
		// method therefore returns a non-null constant for any int argument.
		return type;
	}
}
