/*
 * Loads a PowerPoint binary compound file into an entity manager and writes the registered
 * entities back out as a compound file. Loading follows a fixed chain. The Current User stream
 * gives the newest user edit offset. User edits and their persist directories are then read back
 * through their previous-edit links and merged into a persist-id-to-offset map, and each mapped
 * record of a known container type is registered; pictures and sounds are written to temporary
 * files. Saving writes the registered records in order of their original offsets, in two passes,
 * so stored offsets can be remapped. The persist manager, data store and temp file manager must be
 * set before loading.
 */
package com.lanrobex.office.powerpoint.format.binary.file;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.binary.blob.data.DataBlock;
import com.lanrobex.office.factory.CompoundFileFactory;
import com.lanrobex.office.powerpoint.format.binary.compound.CompoundFileReader;
import com.lanrobex.office.powerpoint.format.binary.compound.entry.StreamEntry;
import com.lanrobex.office.powerpoint.compound.io.FormatException;
import com.lanrobex.office.powerpoint.compound.io.SeekableStream;
import com.lanrobex.office.powerpoint.format.binary.record.base.OffsetRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.PersistDirectory;
import com.lanrobex.office.powerpoint.format.binary.record.base.PersistedRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.PositionedRecord;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentContainer;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.SoundCollection;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.SoundEntry;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.SoundFileNames;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.SoundIndex;
import com.lanrobex.office.powerpoint.format.binary.record.external.OleObjectStorage;
import com.lanrobex.office.powerpoint.format.binary.record.persist.CurrentUser;
import com.lanrobex.office.powerpoint.format.binary.record.persist.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.format.binary.record.persist.PersistDirectoryEntry;
import com.lanrobex.office.powerpoint.format.binary.record.persist.UserEditAtom;
import com.lanrobex.office.powerpoint.format.binary.record.slide.HandoutContainer;
import com.lanrobex.office.powerpoint.format.binary.record.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.format.binary.record.slide.NotesContainer;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideContainer;
import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;
import com.lanrobex.office.powerpoint.storage.BinaryEntity;
import com.lanrobex.office.powerpoint.storage.Entity;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;
import com.lanrobex.office.powerpoint.storage.FileBackedBytes;
import com.lanrobex.office.powerpoint.storage.PptExtractor;
import com.lanrobex.office.powerpoint.storage.ShapeEntity;
import com.lanrobex.office.powerpoint.writer.compound.CompoundFileWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilePermission;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PowerPointFile {

    // Compound Files
    public static final String SUMMARY_INFORMATION_STREAM = "\005SummaryInformation";
    public static final String DOCUMENT_SUMMARY_INFORMATION_STREAM = "\005DocumentSummaryInformation";
    public static final String POWERPOINT_DOCUMENT_STREAM = "PowerPoint Document";
    public static final String CURRENT_USER_STREAM = "Current User";
    public static final String PICTURES_STREAM = "Pictures";
    /**
     * Suffix of the side file that save writes pictures to, next to the output path; the file is
     * read back as the Pictures stream and deleted in a finally block.
     */
    public static final String PICTURES_FILE_SUFFIX = ".pictures";

    // Persisted Data
    private byte[] summaryInformation;
    /**
     * Both property-set arrays are filled by load, empty when the stream is unreadable, and
     * written back byte for byte by save; before load runs they are null.
     */
    private byte[] documentSummaryInformation;
    /**
     * Shared registry of entities keyed by EntryPath: the read methods add to it, skipping paths
     * already present, and save reads every entity back from it.
     */
    private EntityManager persistManager;
    /**
     * Used here only for checkCancelled between steps; the read methods call it, so it must be set
     * before any of them runs.
     */
    private PptExtractor dataStore;
    /**
     * Creates the temporary files that back sounds and pictures; readSounds and readPictures need
     * it set.
     */
    private TempFileManager tempFileFactory;

    // Status
    private boolean loaded = false;

    /**
     * Map support quick locating a persisted object in the document stream.
     */
    private Map<Integer, Integer> persistIdMap = new HashMap<Integer, Integer>();
    /**
     * Filled newest edit first by readUserEditAtom and consumed by buildPersistMap, which sets it
     * to null if it held any directory. readDocumentRecords likewise nulls persistIdMap, so after
     * a load both are gone and isReady returns false.
     */
    private List<PersistDirectoryAtom> persistDirectories = new ArrayList<PersistDirectoryAtom>();

    /**
     * Reads the whole named stream of the compound file; an unreadable stream
     * gives an empty array.
     */
    private byte[] readStream(CompoundFileReader reader, String streamName) {
        byte[] buffer;
        try {
            StreamEntry v = reader.getStream(streamName);
            SeekableStream input = v.getStream();
            // The buffer is sized from the entry's declared size and filled by a single read call
            // on the entry's stream.
            buffer = new byte[v.getSize()];

            input.read(buffer);
        } catch (Exception e) {
            buffer = new byte[0];
        }

        return buffer;
    }


    /**
     * Static method to collect any available garbage.
     **/
    public static void collectGarbage() {
        // Only a request to the JVM; it does not guarantee that anything is collected.
        System.gc();
    }

    /**
     * Reads the current user record from the current user stream and registers
     * it with the persist manager. Returns null if the data is missing or
     * cannot be read.
     */
    public CurrentUser readCurrentUser(byte[] currentUserData) {
        // Called before the try block, so anything it throws reaches the caller instead of the
        // catch below.
        dataStore.checkCancelled();

        try {
            if (currentUserData != null && currentUserData.length > 0) {
                // record header (8 bytes) plus the length stored after it
                int cused = 8 + LittleEndian.readInt(currentUserData, 0 + 4);
                // Example: if bytes 4 to 7 hold 20 in little-endian order, the record spans 28
                // bytes from offset 0.
                CurrentUser currentUser = new CurrentUser(currentUserData, 0, cused);

                EntryPath path = new EntryPath("/", RecordNames.CURRENT_USER_ATOM);
                // The path has no offset part, so only the first current user is registered; a
                // later one is still parsed and returned but not stored.
                if (!persistManager.containsId(path)) {
                    ShapeEntity entity = new ShapeEntity(path);
                    entity.setRecord(currentUser);
                    entity.setFormat(RecordType.CurrentUserAtom);
                    persistManager.add(entity);
                }
                return currentUser;
            }
        } catch (Exception e) {
            // unreadable data is treated as missing
        }
        // Reached for null or empty data and for any exception during parsing; load treats a null
        // result as fatal.
        return null;
    }

    /**
     * Read the user-edit atoms from the powerpoint document stream.
     * <p/>
     * Each UserEditAtom is followed by the PersistDirectoryAtom at the offset
     * it names; both are registered, and the previous user edit is read
     * recursively.
     */
    public void readUserEditAtom(int offset,
                                 byte[] documentData) {
        // Checked on every step of the recursion, so a long edit chain can be cancelled partway.
        dataStore.checkCancelled();

        if (documentData != null && documentData.length > 0) {

            // Same framing as readCurrentUser: 8 header bytes plus the 32-bit length stored at
            // offset + 4. A stored length of 20 therefore gives a 28-byte atom.
            int cused = 8 + LittleEndian.readInt(documentData, offset + 4);
            UserEditAtom userEditAtom = new UserEditAtom(documentData, offset, cused);
            userEditAtom.setPosition(offset);

            // Keyed by offset, so each user edit is registered once. The flags carry that offset,
            // which save uses as the record's sort key.
            EntryPath path = new EntryPath("/", RecordNames.USER_EDIT_ATOM, offset);
            if (!persistManager.containsId(path)) {
                ShapeEntity entity = new ShapeEntity(path);
                entity.setRecord(userEditAtom);
                entity.setFormat(RecordType.UserEditAtom);
                entity.setFlags(offset);
                persistManager.add(entity);
            }

            // The atom names the offset of its persist directory, which is parsed with the same
            // header rule and given its own offset as position.
            int posOffset = userEditAtom.getPersistDirectoryOffset();
            int cused1 = 8 + LittleEndian
                    .readInt(documentData, posOffset + 4);

            PersistDirectory persistDirectory = new PersistDirectoryAtom(
                    documentData, posOffset, cused1);
            persistDirectory.setPosition(posOffset);

            path = new EntryPath("/", RecordNames.PERSIST_DIRECTORY_ATOM,
                    posOffset);
            if (!persistManager.containsId(path)) {
                ShapeEntity entity = new ShapeEntity(path);
                entity.setRecord(persistDirectory);
                entity.setFormat(RecordType.PersistDirectoryAtom);
                entity.setFlags(posOffset);
                persistManager.add(entity);
            }

            // Added even when the entity already existed. Because the newest edit is read first,
            // the list runs newest to oldest, and buildPersistMap relies on that order to let
            // later edits win.
            persistDirectories.add((PersistDirectoryAtom) persistDirectory);

            // a previous user edit always lies before this one in the stream
            if (userEditAtom.getPreviousOffset() > 0
                    && userEditAtom.getPreviousOffset() < offset) {
                // Requiring a strictly smaller, positive offset makes each step move backward
                // through the stream, so the chain always ends; an offset of 0 ends it at once.
                readUserEditAtom(userEditAtom.getPreviousOffset(), documentData);
            }
        }
    }

    public void setTempFileFactory(TempFileManager tempFileFactory) {
        this.tempFileFactory = tempFileFactory;
    }

    public void setDataStore(PptExtractor dataStore) {
        this.dataStore = dataStore;
    }

    public void setPersistManager(EntityManager persistManager) {
        this.persistManager = persistManager;
    }

    /**
     * Reads all sound entries of the document container, writes each one to a
     * temporary file and registers it with the persist manager.
     */
    public void readSounds(DocumentContainer documentContainer)
            throws IOException {
        if (documentContainer != null) {
            // the sound collection is optional
            SoundCollection eolo = documentContainer.getSoundCollection();

            if (eolo != null) {
                SoundIndex soundIndex = eolo.getIndex();
                SoundEntry[] soundEntries = eolo.getEntries();

                // The index and the entries must all be present and the entries non-empty; the
                // index is loaded once before the entries are walked.
                if (soundIndex != null && soundEntries != null
                        && soundEntries.length > 0) {
                    soundIndex.load();

                    for (int i = 0; i != soundEntries.length; i++) {
                        // The id text must parse as a decimal int; otherwise parseInt throws
                        // NumberFormatException and the remaining entries are not read.
                        final int pplSoundId = Integer.parseInt(soundEntries[i]
                                .getId().getText());
                        final String soundNameShort = soundEntries[i]
                                .getName().getText();
                        final String soundNameLong = soundEntries[i]
                                .getFileName().getText();
                        // Entries without data bytes are skipped, so no temp file or entity exists
                        // for them.
                        byte[] streamData = soundEntries[i].getData().getBytes();
                        dataStore.checkCancelled();
                        if (streamData != null && streamData.length > 0) {
                            // A temp file is created for each non-empty entry before the duplicate
                            // check; its name joins the name built from the short and long names
                            // with the sound id.
                            File backingFile = tempFileFactory.createTempFile("SoundObject",
                                    "Sound"
                                            + SoundFileNames
                                            .buildName(
                                                    soundNameShort,
                                                    soundNameLong)
                                            + pplSoundId, soundNameLong);
                            EntryPath path = new EntryPath("/", "Sound",
                                    pplSoundId);
                            // Keyed by sound id, so a repeated id keeps the first entry's data;
                            // the bytes are written to the file and also kept cached in memory.
                            if (!persistManager.containsId(path)) {
                                FileBackedBytes entity = new FileBackedBytes(
                                        path);
                                entity.writeFile(backingFile, streamData);
                                entity.setCachedBytes(streamData);
                                persistManager.add(entity);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the given ppt file if this unit is ready.
     *
     * @throws java.io.IOException
     */
    public void load(File input) throws FormatException,
            IOException {
        // False once an earlier load released persistIdMap or persistDirectories, so a second call
        // on the same instance only sets loaded to false.
        if (isReady()) {
            // open compound file reader
            CompoundFileReader reader = new CompoundFileReader(input);
            reader.open();
            try {

            // read streams from the compound file w/o further processing
            CurrentUser currentUser = readCurrentUser(readStream(reader, CURRENT_USER_STREAM));
            // Without a current user there is no edit offset to start from, so loading stops here;
            // the finally block still closes the reader.
            if (currentUser == null) {
                throw new RuntimeException("Can't find Current User in this ppt!");
            }

            // read document record and table
            byte[] documentData = readStream(reader, POWERPOINT_DOCUMENT_STREAM);
            // The steps below must run in this order: user edits fill persistDirectories,
            // buildPersistMap turns them into persistIdMap, and readDocumentRecords reads the
            // records that map points to.
            readUserEditAtom(currentUser.getCurrentEditOffset(), documentData);

            // build persist map
            buildPersistMap();

            // finally document records
            readDocumentRecords(documentData);

            // read pictures
            readPictures(readStream(reader, PICTURES_STREAM));

            // read property sets
            summaryInformation = readStream(reader, SUMMARY_INFORMATION_STREAM);
            documentSummaryInformation = readStream(reader, DOCUMENT_SUMMARY_INFORMATION_STREAM);

            } finally {
                // close compound file
                reader.close();
            }
            // Set only when every step completed; an exception leaves loaded unchanged.
            loaded = true;
        } else {
            loaded = false;
        }
    }

    /**
     * Writes the persisted records, pictures and property sets to the given
     * file. Locations that do not end with ".ppt" are ignored.
     *
     * @param location ppt file
     * @throws java.io.IOException
     */
    public void save(String location)
            throws IOException {
        // A null, blank or non-.ppt location returns without writing anything; the check ignores
        // case and surrounding spaces.
        if (location == null || location.trim().length() == 0
                || !location.trim().toLowerCase().endsWith(".ppt")) {
            return;
        }

        File outputFile = new File(location);

        // Generate all the necessary temporary structures early.
        // 1.Retrieve all ByteArrays
        HashMap<Integer, Record> persistedRecords = new HashMap<Integer, Record>();
        HashMap<Integer, DataBlock> persistedData = new HashMap<Integer, DataBlock>();
        // Stays null unless some ShapeEntity holds a CurrentUser record; in that case save throws
        // after the document stream is built in memory.
        CurrentUser currentUser = null;

        Set<EntryPath> keys = persistManager.getIds();
        if (!keys.isEmpty()) {
            Iterator<EntryPath> iterator = keys.iterator();
            Entity data = null;
            while (iterator.hasNext()) {
                data = persistManager.get(iterator.next());
                // ShapeEntity records are keyed by their flags, which the read methods set to the
                // record's original offset; of two records with equal flags only the one seen last
                // is kept. Entities that are neither ShapeEntity nor BinaryEntity are not written.
                if (data instanceof ShapeEntity) {
                    ShapeEntity entity = (ShapeEntity) data;
                    Record record = entity.getRecord();
                    if (record instanceof CurrentUser) {
                        currentUser = (CurrentUser) record;
                    } else {
                        persistedRecords.put(new Integer(entity.getFlags()),
                                record);
                    }
                } else if (data instanceof BinaryEntity) {
                    BinaryEntity entity = (BinaryEntity) data;
                    // Pictures are keyed by id, which readPictures sets to the block's original
                    // offset in the Pictures stream, so sorting the ids keeps that order.
                    DataBlock pictureHolder = entity.loadBlob();
                    persistedData.put(new Integer(pictureHolder.getId()),
                            pictureHolder);
                }

            }
        }

        // 2.Save PowerPoint Document
        Hashtable<Integer, Integer> offsetMapping = new Hashtable<Integer, Integer>();
        ByteArrayOutputStream pptDocumentOutput = new ByteArrayOutputStream();
        BufferedOutputStream buffered = new BufferedOutputStream(
                pptDocumentOutput);

        // Records are written in ascending order of their original offsets.
        Set records = persistedRecords.keySet();
        Integer positions[] = new Integer[0];
        positions = (Integer[]) records.toArray(positions);
        java.util.Arrays.sort(positions);

        // first pass: find the new position of every offset record
        for (int z = 0; z != positions.length; z++) {
            Record recordHolder = (Record) persistedRecords
                    .get(positions[z]);

            if (recordHolder instanceof OffsetRecord) {
                OffsetRecord offsetRecord = (OffsetRecord) recordHolder;
                // The position is taken before the record is written, and the flush after each
                // write keeps pptDocumentOutput.size() equal to all bytes so far. Example: if the
                // first two records take 40 and 60 bytes, the third OffsetRecord gets position 100
                // and its old offset maps to 100.
                int offset = offsetRecord.getPosition();
                int position = pptDocumentOutput.size();
                offsetRecord.setPosition(position);
                offsetMapping.put(new Integer(offset), new Integer(position));
            }
            recordHolder.writeTo(buffered);
            buffered.flush();
        }

        // The first pass only measured positions, so its bytes are dropped. Closing the
        // BufferedOutputStream also closes the ByteArrayOutputStream, which has no effect on it,
        // so it can be wrapped again.
        pptDocumentOutput.reset();
        buffered.close();
        buffered = new BufferedOutputStream(pptDocumentOutput);

        // second pass: write again with the references remapped
        for (int z = 0; z != positions.length; z++) {
            Record recordHolder = (Record) persistedRecords
                    .get(positions[z]);

            if (recordHolder instanceof OffsetRecord) {
                OffsetRecord offsetRecord = (OffsetRecord) recordHolder;
                // Each OffsetRecord rewrites the offsets it stores through the old-to-new table;
                // the first-pass positions hold only if every record writes the same number of
                // bytes again.
                offsetRecord.remapOffsets(offsetMapping);
            }
            recordHolder.writeTo(buffered);
            buffered.flush();
        }
        persistedRecords.clear();

        // 3.Save Current User
        ByteArrayOutputStream userOutput = new ByteArrayOutputStream();
        // Adjust the CurrentEditToken.
        if (currentUser == null) {
            throw new RuntimeException("Can't find Current User in this ppt!");
        }

        // The current user names the newest user edit by its old offset. That offset is in the
        // mapping only if the record there was written as an OffsetRecord in the first pass;
        // otherwise save throws.
        int currentEditOffset = currentUser.getCurrentEditOffset();
        Integer newEditOffset = offsetMapping.get(currentEditOffset);
        if (newEditOffset == null) {
            throw new RuntimeException(
                    "Couldn't find the new location of the UserEditAtom that used to be at "
                            + currentEditOffset);
        } else {
            currentUser.setCurrentEditOffset(newEditOffset.intValue());
            currentUser.writeTo(userOutput);
        }

        // 4.Save Pictures
        FileOutputStream pictures = new FileOutputStream(new StringBuilder(location).append(PICTURES_FILE_SUFFIX).toString());
        // Pictures go through a side file next to the output: written here, read back as the
        // Pictures stream, and removed in the finally block whether or not writing succeeds.
        FileInputStream picturesInput = null;
        try {
        BufferedOutputStream buff = new BufferedOutputStream(pictures);

        Integer[] pos = new Integer[0];
        pos = (Integer[]) persistedData.keySet().toArray(pos);
        // Blocks are written back to back in ascending id order.
        java.util.Arrays.sort(pos);

        for (int z = 0; z != pos.length; z++) {
            DataBlock dataBlock = (DataBlock) persistedData.get(pos[z]);
            dataBlock.writeTo(buff);
            buff.flush();
        }
        persistedData.clear();

        // 5.Create OutPut
        CompoundFileWriter writer = CompoundFileFactory.create();

        // Every stream is staged in memory or in the side file before the output file is touched,
        // so a failure up to here leaves an existing file at the location as it was.
        ByteArrayInputStream powerPointDocument = new ByteArrayInputStream(pptDocumentOutput.toByteArray());
        BufferedInputStream buff1 = new BufferedInputStream(powerPointDocument);
        writer.writeStream(buff1, POWERPOINT_DOCUMENT_STREAM);

        ByteArrayInputStream currentUserInput = new ByteArrayInputStream(userOutput.toByteArray());
        writer.writeStream(currentUserInput, CURRENT_USER_STREAM);

        picturesInput = new FileInputStream(new StringBuilder(location).append(PICTURES_FILE_SUFFIX).toString());
        BufferedInputStream buff2 = new BufferedInputStream(picturesInput);
        writer.writeStream(buff2, PICTURES_STREAM);

        // These are the arrays kept by load, so save expects load to have run on this instance;
        // before that they are null.
        ByteArrayInputStream summaryInput = new ByteArrayInputStream(summaryInformation);
        writer.writeStream(summaryInput, SUMMARY_INFORMATION_STREAM);
        ByteArrayInputStream documentSummaryInput = new ByteArrayInputStream(documentSummaryInformation);
        writer.writeStream(documentSummaryInput, DOCUMENT_SUMMARY_INFORMATION_STREAM);

        // 6. Output to the File System
        if (outputFile.exists()) {
            // An existing file at the location is deleted before the new compound file is written
            // there.
            outputFile.delete();
        }
        FileOutputStream stream = new FileOutputStream(location);
        new FilePermission(location, "read,write,execute,delete");
        try {
            writer.writeTo(stream);
        } finally {
            stream.close();
        }

        pptDocumentOutput.close();
        buffered.close();
        userOutput.close();
        pictures.close();
        buff.close();

        powerPointDocument.close();
        buff1.close();
        currentUserInput.close();
        picturesInput.close();
        buff2.close();
        summaryInput.close();
        documentSummaryInput.close();
        } finally {
            // Closing again here covers exits by exception; the side file was created by the
            // FileOutputStream above and is deleted even when writing failed.
            pictures.close();
            if (picturesInput != null) {
                picturesInput.close();
            }
            File pictureIndex = new File(new StringBuilder(location).append(PICTURES_FILE_SUFFIX).toString());
            if (pictureIndex.exists()) {
                pictureIndex.delete();
            }
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Whether the persist tables are still available and all collaborators
     * are set.
     */
    public boolean isReady() {
        // Each check matters: persistIdMap and persistDirectories are nulled after a load, and the
        // three collaborators arrive only through setters.
        boolean ready = true;
        if (persistIdMap == null) {
            ready = false;
        } else if (persistDirectories == null) {
            ready = false;
        } else if (persistManager == null) {
            ready = false;
        } else if (dataStore == null) {
            ready = false;
        } else if (tempFileFactory == null) {
            ready = false;
        }
        return ready;
    }

    /**
     * Writes a minimal presentation (document container, main master and one
     * slide) to the given location, or to "Untitled.ppt" if none is given.
     *
     * @param location
     * @throws java.io.IOException
     */
    public void createEmpty(String location) throws IOException {
        // A null or blank location falls back to a relative file name, resolved against the
        // working directory.
        if (location == null || location.trim().length() == 0) {
            location = "Untitled.ppt";
        }

        // 1.CurrentUser and DocumentRecord In Memory
        ByteArrayOutputStream userStream = new ByteArrayOutputStream();
        CurrentUser currentUser = new CurrentUser();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PersistDirectoryAtom persistDirectory = new PersistDirectoryAtom();

        DocumentContainer documentContainer = new DocumentContainer();
        // Each position is the stream size just before that record is written, so the positions
        // are the byte offsets the records have in the document stream.
        documentContainer.setPosition(stream.size());
        documentContainer.writeTo(stream);

        MainMasterContainer mainMasterContainer = new MainMasterContainer();
        mainMasterContainer.setPosition(stream.size());
        mainMasterContainer.writeTo(stream);

        SlideContainer slideContainer = new SlideContainer();
        slideContainer.setPosition(stream.size());
        slideContainer.writeTo(stream);

        // persist directory data: entry header, then the position of each record
        ByteArrayOutputStream streamOut = new ByteArrayOutputStream();
        // After the header word, the three container positions follow in the order the containers
        // were written.
        LittleEndian.writeInt(0x00300001, streamOut);
        LittleEndian.writeInt(documentContainer.getPosition(), streamOut);
        LittleEndian.writeInt(mainMasterContainer.getPosition(), streamOut);
        LittleEndian.writeInt(slideContainer.getPosition(), streamOut);
        persistDirectory.setData(streamOut.toByteArray());
        streamOut.close();
        // The directory sits right after the slide, and the user edit sits right after the
        // directory, which is where currentEditOffset points.
        persistDirectory.setPosition(stream.size());
        persistDirectory.writeTo(stream);

        // Example: if the three containers and the directory take 300 bytes, the current edit
        // offset is 300, exactly where the second pass writes the user edit atom.
        currentUser.setCurrentEditOffset(stream.size());
        UserEditAtom userEditAtom = new UserEditAtom();
        userEditAtom.setPersistDirectoryOffset(persistDirectory.getPosition());
        userEditAtom.setVersion(3);

        userStream.reset();
        currentUser.writeTo(userStream);

        // The stream is rebuilt with the same records in the same order, followed by the user edit
        // atom, so every offset recorded above still matches these bytes.
        stream.reset();
        documentContainer.writeTo(stream);
        mainMasterContainer.writeTo(stream);
        slideContainer.writeTo(stream);
        persistDirectory.writeTo(stream);
        userEditAtom.writeTo(stream);

        // 2.Create OutPut
        CompoundFileWriter writer = CompoundFileFactory.create();
        // Only the Current User and document streams are written; the new file has no Pictures or
        // property-set streams.
        ByteArrayInputStream userStreamInput = new ByteArrayInputStream(
                userStream.toByteArray());
        writer.writeStream(userStreamInput, CURRENT_USER_STREAM);

        ByteArrayInputStream documentStream = new ByteArrayInputStream(
                stream.toByteArray());
        writer.writeStream(documentStream, POWERPOINT_DOCUMENT_STREAM);

        // The file is not deleted first; FileOutputStream truncates an existing file at the
        // location.
        FileOutputStream output = new FileOutputStream(new File(location));
        new FilePermission(location,
                "read,write,execute,delete");
        try {
            writer.writeTo(output);
        } finally {
            output.close();
        }

        userStream.close();
        stream.close();
        userStreamInput.close();
        documentStream.close();
    }

    /**
     * Reads every record the persist map points to and registers the known
     * container types with the persist manager.
     */
    public void readDocumentRecords(byte[] documentData) throws IOException {
        // Nothing happens for null or empty data, and persistIdMap is then kept.
        if (documentData != null && documentData.length > 0) {

            // HashMap iteration order is unspecified, so records are read in no fixed order; this
            // decides which record wins for the document container path below.
            Iterator<Integer> documentDataIt = persistIdMap.keySet().iterator();
            Integer persistId = 0;
            Integer position = 0;
            while (documentDataIt.hasNext()) {
                dataStore.checkCancelled();
                persistId = documentDataIt.next();
                position = persistIdMap.get(persistId);
                // Each map value is the record's byte offset in the document stream.
                Record record = Record.read(documentData, position.intValue());
                if (record != null) {
                    // Persisted records take the id as an Integer and positioned ones as an int
                    // index; the else-if means a record never gets both.
                    if (record instanceof PersistedRecord) {
                        // assign record with persist identifier.
                        ((PersistedRecord) record).setPersistId(persistId);
                    } else if (record instanceof PositionedRecord) {
                        ((PositionedRecord) record).setPersistIndex(persistId.intValue());
                    }

                    // Find the document container
                    if (1000 == record.getType()) {
                        // Cast to required class type
                        EntryPath path = new EntryPath("/", RecordNames.DOCUMENT_CONTAINER);
                        // The document container path has no persist id, so only one is
                        // registered, and its sounds are read only when it is. Each type number in
                        // this chain selects the class that record is cast to.
                        if (!persistManager.containsId(path)) {
                            ShapeEntity entity = new ShapeEntity(path);
                            DocumentContainer documentContainer = (DocumentContainer) record;
                            entity.setRecord(documentContainer);
                            entity.setFormat(RecordType.DocumentContainer);
                            // The flags hold the record's stream offset, which save uses to key
                            // and order the records.
                            entity.setFlags(position);
                            persistManager.add(entity);
                            readSounds(documentContainer);
                        }
                    } else if (1016 == record.getType()) {
                        // Find the master container
                        EntryPath path = new EntryPath("/",
                                RecordNames.MAIN_MASTER_CONTAINER, persistId);
                        if (!persistManager.containsId(path)) {
                            ShapeEntity entity = new ShapeEntity(path);
                            MainMasterContainer masterContainer = (MainMasterContainer) record;
                            entity.setRecord(masterContainer);
                            entity.setFormat(RecordType.MainMasterContainer);
                            entity.setFlags(position);
                            persistManager.add(entity);
                        }
                    } else if (1008 == record.getType()) {
                        // Find the notes container
                        EntryPath path = new EntryPath("/", RecordNames.NOTES_CONTAINER,
                                persistId);
                        if (!persistManager.containsId(path)) {
                            ShapeEntity entity = new ShapeEntity(path);
                            NotesContainer container = (NotesContainer) record;
                            entity.setRecord(container);
                            entity.setFormat(RecordType.NotesContainer);
                            entity.setFlags(position);
                            persistManager.add(entity);
                        }
                    } else if (1006 == record.getType()) {
                        // Find the slide container
                        EntryPath path = new EntryPath("/",
                                RecordNames.SLIDE_CONTAINER, persistId);
                        if (!persistManager.containsId(path)) {
                            ShapeEntity entity = new ShapeEntity(path);
                            SlideContainer slideContainer = (SlideContainer) record;
                            entity.setRecord(slideContainer);
                            entity.setFormat(RecordType.SlideContainer);
                            entity.setFlags(position);
                            persistManager.add(entity);
                        }
                    } else if (4041 == record.getType()) {
                        // Find the handout container
                        EntryPath path = new EntryPath("/",
                                RecordNames.HANDOUT_CONTAINER, persistId);
                        if (!persistManager.containsId(path)) {
                            ShapeEntity entity = new ShapeEntity(path);
                            HandoutContainer handoutContainer = (HandoutContainer) record;
                            entity.setRecord(handoutContainer);
                            entity.setFormat(RecordType.HandoutContainer);
                            entity.setFlags(position);
                            persistManager.add(entity);
                        }
                    } else if (4113 == record.getType()) {
                        // Find the ole object container
                        OleObjectStorage oleObjectStorage = (OleObjectStorage) record;
                        oleObjectStorage.setPersistIndex(persistId.intValue());
                        EntryPath path = new EntryPath("/",
                                RecordNames.EXTERNAL_OLE_OBJECT_STG,
                                persistId);
                        if (!persistManager.containsId(path)) {
                            ShapeEntity entity = new ShapeEntity(path);
                            entity.setRecord(oleObjectStorage);
                            entity.setFormat(RecordType.ExternalOleObjectStg);
                            entity.setFlags(position);
                            persistManager.add(entity);
                        }
                    }
                }
            }

            // Releasing the map makes isReady return false afterwards; an empty map is kept.
            if (!persistIdMap.isEmpty()) {
                persistIdMap.clear();
                persistIdMap = null;
            }
        }
    }

    /**
     * Builds the map from persist identifier to record offset out of the
     * persist directories read before; the first directory naming an
     * identifier wins.
     */
    public void buildPersistMap() {
        // Worked example: an entry with base id 5, count 3 and offsets 100, 200, 300 maps ids 5, 6
        // and 7 to those three offsets.
        for (int z = 0; z != persistDirectories.size(); z++) {
            PersistDirectoryAtom persistDirectoryAtom = (PersistDirectoryAtom) persistDirectories
                    .get(z);
            PersistDirectoryEntry[] entry = persistDirectoryAtom
                    .getEntries();
            for (int y = 0; y != entry.length; y++) {
                int n = entry[y].getCount();
                int o = entry[y].getBaseId();
                int[] offsets = entry[y].getOffsets();
                // The count drives the loop, so the offsets array must hold at least count values.
                for (int x = 0; x != n; x++) {
                    // Directories are ordered newest first, so keeping the first offset seen for
                    // an id lets the newest edit override older ones.
                    if (persistIdMap.get(o + x) == null) {
                        persistIdMap.put(o + x, offsets[x]);
                    }
                }
            }
        }

        // Once merged, the list is dropped, so getPersistDirectories returns null and isReady
        // returns false; an empty list is kept.
        if (!persistDirectories.isEmpty()) {
            persistDirectories.clear();
            persistDirectories = null;
        }
    }

    /**
     * Parses the Pictures stream as a run of blocks, each an 8-byte header (two 16-bit fields,
     * then a 32-bit length) followed by that many data bytes, and registers one entity per block.
     */
    public void readPictures(byte[] pictureData) throws IOException {
        if (pictureData != null && pictureData.length > 0) {

            // The loop runs only while a full 8-byte header remains. Example: with 100 bytes, a
            // block at 0 with length 50 moves x to 58, and since 58 <= 92 the next header is read.
            for (int x = 0; x <= pictureData.length - 8; ) {
                dataStore.checkCancelled();
                // The block's start offset becomes its id, its path key and part of its temp file
                // names, so it is unique within one stream.
                int read = x;
                // the first header field is read but not used
                LittleEndian.readUnsignedShort(
                        pictureData, x);
                x += 2;
                int type = LittleEndian.readUnsignedShort(
                        pictureData, x);
                x += 2;

                // only types 0xF007 and 0xF018..0xF117 are accepted;
                // anything else ends the scan
                if (type == 61447
                        || (61464 <= type && type <= 61719)) {
                    int length = LittleEndian.readInt(
                            pictureData, x);
                    x += 4;

                    // a length that does not fit the remaining data ends the scan
                    if (length < 0 || length > pictureData.length - x) {
                        break;
                    }

                    byte[] data = new byte[length];
                    System.arraycopy(pictureData, x, data, 0, data.length);
                    // we have now data, advance position
                    x += length;

                    // Example: type 61466 gives id 2 and type 61464 gives 0, while type 61447
                    // gives -17.
                    final int imageTypeId = type
                            - 61464;
                    DataBlock datablock = DataBlock.create(imageTypeId);
                    datablock.setData(data);
                    datablock.setId(read);

                    dataStore.checkCancelled();
                    // Each block gets two temp files: one with the extension for its image type
                    // and one with a .picture suffix, both handed to the entity together with the
                    // block.
                    File backingFile = tempFileFactory.createTempFile("PersistPicture",
                            "OliveArtPicture" + String.valueOf(read),
                            DataBlock.getExtension(imageTypeId));
                    File surface = tempFileFactory.createTempFile("PersistPicture",
                            "OliveArtPicture" + String.valueOf(read),
                            ".picture");
                    EntryPath path = new EntryPath("/", "OliveArtPicture",
                            read);
                    // Offsets within one stream differ, so a duplicate path only comes from an
                    // earlier read; the temp files are created before this check either way.
                    if (!persistManager.containsId(path)) {
                        BinaryEntity entity = new BinaryEntity(path);
                        entity.save(backingFile, surface, datablock);
                        entity.setCachedBlob(datablock);
                        entity.setName(DataBlock.getExtension(imageTypeId));
                        persistManager.add(entity);
                    }
                } else {
                    break;
                }
            }
        }
    }

    public EntityManager getPersistManager() {
        return persistManager;
    }


    public PptExtractor getDataStore() {
        return dataStore;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns null once buildPersistMap has run on a non-empty list.
     */
    public List<PersistDirectoryAtom> getPersistDirectories() {
        return persistDirectories;
    }

    public TempFileManager getTempFileFactory() {
        return tempFileFactory;
    }
}
