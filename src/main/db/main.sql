-- Seed database for the kanji app: schema as created by the table classes, plus 21 grade 1-2 kanji.
PRAGMA user_version = 1;
BEGIN TRANSACTION;

-- Android's own locale table, so that opening the installed file does not change its length.
CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');
CREATE TABLE character (_id INTEGER PRIMARY KEY AUTOINCREMENT, character TEXT NOT NULL, old_character TEXT, radical_id INTEGER NULL, url TEXT, radical_weight INTEGER NOT NULL, strokes INTEGER NOT NULL, grade TEXT NOT NULL);
CREATE INDEX IF NOT EXISTS radical_id_index ON character (radical_id);
CREATE TABLE radical (_id INTEGER PRIMARY KEY AUTOINCREMENT, character TEXT NOT NULL, jp_phonetic TEXT NULL, translation TEXT NOT NULL);
CREATE TABLE onyomi (_id INTEGER PRIMARY KEY AUTOINCREMENT, character_id INTEGER NOT NULL, jp_phonetic TEXT NOT NULL, en_phonetic TEXT NOT NULL, search_phonetic TEXT NOT NULL, weight INTEGER DEFAULT 0);
CREATE INDEX IF NOT EXISTS character_id_index ON onyomi (character_id);
CREATE INDEX IF NOT EXISTS search_phonetic_index ON onyomi (search_phonetic);
CREATE TABLE kunyomi (_id INTEGER PRIMARY KEY AUTOINCREMENT, character_id INTEGER NOT NULL, jp_phonetic TEXT NOT NULL, en_phonetic TEXT NOT NULL, search_phonetic TEXT NOT NULL, weight INTEGER DEFAULT 0);
CREATE INDEX IF NOT EXISTS character_id_index ON kunyomi (character_id);
CREATE INDEX IF NOT EXISTS search_phonetic_index ON kunyomi (search_phonetic);
CREATE TABLE translation (_id INTEGER PRIMARY KEY AUTOINCREMENT, character_id INTEGER NOT NULL, word TEXT NOT NULL, weight INTEGER DEFAULT 0);
CREATE INDEX IF NOT EXISTS character_id_index ON translation (character_id);
CREATE TABLE compound (_id INTEGER PRIMARY KEY AUTOINCREMENT, compound TEXT, jp_phonetic TEXT, en_phonetic TEXT, translation TEXT);
CREATE INDEX compound_index on compound (compound);

INSERT INTO radical (_id, character, jp_phonetic, translation) VALUES
(1, '一', 'いち', 'one'),
(2, '丨', 'ぼう', 'line'),
(3, '二', 'に', 'two'),
(4, '人', 'ひと', 'person'),
(5, '儿', 'ひとあし', 'legs'),
(6, '十', 'じゅう', 'ten'),
(7, '口', 'くち', 'mouth'),
(8, '大', 'だい', 'big'),
(9, '子', 'こ', 'child'),
(10, '小', 'しょう', 'small'),
(11, '山', 'やま', 'mountain'),
(12, '川', 'かわ', 'river'),
(13, '日', 'ひ', 'sun'),
(14, '月', 'つき', 'moon'),
(15, '木', 'き', 'tree'),
(16, '水', 'みず', 'water'),
(17, '火', 'ひ', 'fire'),
(18, '生', 'うまれる', 'life'),
(19, '言', 'げん', 'speech');

INSERT INTO character (_id, character, old_character, radical_id, url, radical_weight, strokes, grade) VALUES
(1, '一', NULL, 1, 'https://en.wiktionary.org/wiki/一', 1, 1, '1'),
(2, '二', NULL, 3, 'https://en.wiktionary.org/wiki/二', 7, 2, '1'),
(3, '三', NULL, 1, 'https://en.wiktionary.org/wiki/三', 1, 3, '1'),
(4, '十', NULL, 6, 'https://en.wiktionary.org/wiki/十', 24, 2, '1'),
(5, '人', NULL, 4, 'https://en.wiktionary.org/wiki/人', 9, 2, '1'),
(6, '口', NULL, 7, 'https://en.wiktionary.org/wiki/口', 30, 3, '1'),
(7, '日', NULL, 13, 'https://en.wiktionary.org/wiki/日', 72, 4, '1'),
(8, '月', NULL, 14, 'https://en.wiktionary.org/wiki/月', 74, 4, '1'),
(9, '木', NULL, 15, 'https://en.wiktionary.org/wiki/木', 75, 4, '1'),
(10, '山', NULL, 11, 'https://en.wiktionary.org/wiki/山', 46, 3, '1'),
(11, '川', NULL, 12, 'https://en.wiktionary.org/wiki/川', 47, 3, '1'),
(12, '水', NULL, 16, 'https://en.wiktionary.org/wiki/水', 85, 4, '1'),
(13, '火', NULL, 17, 'https://en.wiktionary.org/wiki/火', 86, 4, '1'),
(14, '大', NULL, 8, 'https://en.wiktionary.org/wiki/大', 37, 3, '1'),
(15, '小', NULL, 10, 'https://en.wiktionary.org/wiki/小', 42, 3, '1'),
(16, '中', NULL, 2, 'https://en.wiktionary.org/wiki/中', 2, 4, '1'),
(17, '学', NULL, 9, 'https://en.wiktionary.org/wiki/学', 39, 8, '1'),
(18, '生', NULL, 18, 'https://en.wiktionary.org/wiki/生', 100, 5, '1'),
(19, '先', NULL, 5, 'https://en.wiktionary.org/wiki/先', 10, 6, '1'),
(20, '本', NULL, 15, 'https://en.wiktionary.org/wiki/本', 75, 5, '1'),
(21, '語', NULL, 19, 'https://en.wiktionary.org/wiki/語', 149, 14, '2');

INSERT INTO translation (character_id, word, weight) VALUES
(1, 'one', 0), (1, 'first', 1), (1, 'single', 2),
(2, 'two', 0), (2, 'second', 1),
(3, 'three', 0), (3, 'third', 1),
(4, 'ten', 0), (4, 'cross', 1),
(5, 'person', 0), (5, 'people', 1), (5, 'human', 2),
(6, 'mouth', 0), (6, 'opening', 1), (6, 'entrance', 2),
(7, 'sun', 0), (7, 'day', 1), (7, 'Japan', 2),
(8, 'moon', 0), (8, 'month', 1),
(9, 'tree', 0), (9, 'wood', 1),
(10, 'mountain', 0), (10, 'hill', 1),
(11, 'river', 0), (11, 'stream', 1),
(12, 'water', 0), (12, 'liquid', 1),
(13, 'fire', 0), (13, 'flame', 1),
(14, 'big', 0), (14, 'large', 1), (14, 'great', 2),
(15, 'small', 0), (15, 'little', 1),
(16, 'middle', 0), (16, 'inside', 1), (16, 'center', 2),
(17, 'study', 0), (17, 'learning', 1), (17, 'science', 2),
(18, 'life', 0), (18, 'birth', 1), (18, 'raw', 2),
(19, 'previous', 0), (19, 'ahead', 1), (19, 'tip', 2),
(20, 'book', 0), (20, 'origin', 1), (20, 'main', 2),
(21, 'word', 0), (21, 'language', 1), (21, 'speech', 2);

INSERT INTO onyomi (character_id, jp_phonetic, en_phonetic, search_phonetic, weight) VALUES
(1, 'イチ', 'ichi', 'ichi', 0), (1, 'イツ', 'itsu', 'itsu', 1),
(2, 'ニ', 'ni', 'ni', 0),
(3, 'サン', 'san', 'san', 0),
(4, 'ジュウ', 'juu', 'juu', 0),
(5, 'ジン', 'jin', 'jin', 0), (5, 'ニン', 'nin', 'nin', 1),
(6, 'コウ', 'kou', 'kou', 0), (6, 'ク', 'ku', 'ku', 1),
(7, 'ニチ', 'nichi', 'nichi', 0), (7, 'ジツ', 'jitsu', 'jitsu', 1),
(8, 'ゲツ', 'getsu', 'getsu', 0), (8, 'ガツ', 'gatsu', 'gatsu', 1),
(9, 'モク', 'moku', 'moku', 0), (9, 'ボク', 'boku', 'boku', 1),
(10, 'サン', 'san', 'san', 0),
(11, 'セン', 'sen', 'sen', 0),
(12, 'スイ', 'sui', 'sui', 0),
(13, 'カ', 'ka', 'ka', 0),
(14, 'ダイ', 'dai', 'dai', 0), (14, 'タイ', 'tai', 'tai', 1),
(15, 'ショウ', 'shou', 'shou', 0),
(16, 'チュウ', 'chuu', 'chuu', 0),
(17, 'ガク', 'gaku', 'gaku', 0),
(18, 'セイ', 'sei', 'sei', 0), (18, 'ショウ', 'shou', 'shou', 1),
(19, 'セン', 'sen', 'sen', 0),
(20, 'ホン', 'hon', 'hon', 0),
(21, 'ゴ', 'go', 'go', 0);

INSERT INTO kunyomi (character_id, jp_phonetic, en_phonetic, search_phonetic, weight) VALUES
(1, 'ひと.つ', 'hito.tsu', 'hitotsu', 0),
(2, 'ふた.つ', 'futa.tsu', 'futatsu', 0), (2, 'ふた', 'futa', 'futa', 1),
(3, 'み.つ', 'mi.tsu', 'mitsu', 0), (3, 'み', 'mi', 'mi', 1),
(4, 'とお', 'too', 'too', 0), (4, 'と', 'to', 'to', 1),
(5, 'ひと', 'hito', 'hito', 0),
(6, 'くち', 'kuchi', 'kuchi', 0),
(7, 'ひ', 'hi', 'hi', 0), (7, 'か', 'ka', 'ka', 1),
(8, 'つき', 'tsuki', 'tsuki', 0),
(9, 'き', 'ki', 'ki', 0), (9, 'こ', 'ko', 'ko', 1),
(10, 'やま', 'yama', 'yama', 0),
(11, 'かわ', 'kawa', 'kawa', 0),
(12, 'みず', 'mizu', 'mizu', 0),
(13, 'ひ', 'hi', 'hi', 0), (13, 'ほ', 'ho', 'ho', 1),
(14, 'おお.きい', 'oo.kii', 'ookii', 0), (14, 'おお', 'oo', 'oo', 1),
(15, 'ちい.さい', 'chii.sai', 'chiisai', 0), (15, 'こ', 'ko', 'ko', 1), (15, 'お', 'o', 'o', 2),
(16, 'なか', 'naka', 'naka', 0),
(17, 'まな.ぶ', 'mana.bu', 'manabu', 0),
(18, 'い.きる', 'i.kiru', 'ikiru', 0), (18, 'う.まれる', 'u.mareru', 'umareru', 1), (18, 'なま', 'nama', 'nama', 2),
(19, 'さき', 'saki', 'saki', 0),
(20, 'もと', 'moto', 'moto', 0),
(21, 'かた.る', 'kata.ru', 'kataru', 0);

INSERT INTO compound (compound, jp_phonetic, en_phonetic, translation) VALUES
('日本', 'にほん', 'nihon', 'Japan'),
('日本語', 'にほんご', 'nihongo', 'Japanese (language)'),
('日本人', 'にほんじん', 'nihonjin', 'Japanese person'),
('学生', 'がくせい', 'gakusei', 'student'),
('先生', 'せんせい', 'sensei', 'teacher'),
('大学', 'だいがく', 'daigaku', 'university'),
('人口', 'じんこう', 'jinkou', 'population'),
('火山', 'かざん', 'kazan', 'volcano'),
('一月', 'いちがつ', 'ichigatsu', 'January'),
('三月', 'さんがつ', 'sangatsu', 'March'),
('月曜日', 'げつようび', 'getsuyoubi', 'Monday'),
('大人', 'おとな', 'otona', 'adult'),
('一人', 'ひとり', 'hitori', 'one person; alone'),
('二人', 'ふたり', 'futari', 'two people'),
('人生', 'じんせい', 'jinsei', 'life (human existence)'),
('小学生', 'しょうがくせい', 'shougakusei', 'elementary school pupil'),
('先月', 'せんげつ', 'sengetsu', 'last month'),
('本日', 'ほんじつ', 'honjitsu', 'today');

COMMIT;
