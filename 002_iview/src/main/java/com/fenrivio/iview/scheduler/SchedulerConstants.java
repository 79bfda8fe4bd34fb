/*
 * Shared scheduler vocabulary: timing periods, task types, task and item status labels with their
 * numeric IDs, repeat, reboot and update modes, and priority levels, all held in static fields
 * that other code reads directly. Only DIRECT_UPDATE, ONLY_HOST_UMA, ONLY_REMOTE_UMA and
 * HOST_AND_REMOTE_UMA are final, so only those four are compile-time constants usable as switch
 * case labels. Every other field is a plain static that any class may reassign at runtime, and
 * later readers then see the new value.
 */
package com.fenrivio.iview.scheduler;

/**
 *
 * This class handles definitions of constant variables for scheduled tasks
 *
 */
public class SchedulerConstants
{
    /**
     * Like the other timing values here, this is a bare count with no unit attached to it.
     */
    public static int POLLING_FREQUENCY = 15;

    public static int CHECK_REBOOT_STATUS_PERIOD = 1; 
    
    public static int UMA_RESCHEDULE_PERIOD =  2;
    
    /**
     * There are two separate reboot reschedule periods, 3 and 2, and changing one leaves the other
     * unchanged.
     */
    public static int REBOOT_RESCHEDULE_PERIOD_FOR_PROM_UPDATE_COMPLETE =  3;
  
    public static int REBOOT_RESCHEDULE_PERIOD_FOR_REBOOT_COMPLETE =  2;
    
    /**
     * The three values 1, 6 and 7 are not consecutive, so none can be derived from another or
     * looped over as a range.
     */
    public static int BPUPGRADE_MIB_DOUPGRADE = 1;
    
    public static int BPUPGRADE_MIB_DOSAVECONFIG = 6;
    
    public static int BPUPGRADE_MIB_DORESTORECONFIG = 7;
    
    /**
     * Each task type label pairs with the _ID field after it: "UPDATE" is 1, "CFG BACKUP" is 2 and
     * "CFG RESTORE" is 3.
     */
    public static String TASK_TYPE_UPDATE = "UPDATE";
    
    public static int TASK_TYPE_UPDATE_ID = 1;
    
    public static String TASK_TYPE_BACKUP = "CFG BACKUP";
    
    public static int TASK_TYPE_BACKUP_ID = 2;
    
    public static String TASK_TYPE_RESTORE = "CFG RESTORE";
    
    public static int TASK_TYPE_RESTORE_ID = 3;

    /**
     * Backup format selectors are 0 and 1, so a default int of 0 selects the BIN format.
     */
    public static int CONFIG_BCKUP_TYPE_BIN = 0;

    public static int CONFIG_BCKUP_TYPE_CFG = 1;
    
    public static int MAX_CONFIG_BCKUP_FILES = 3;
    
    //For scheduling task status
    
    public static String TASK_STATUS_INPROGRESS = "In progress";
    
    /**
     * Several task status labels equal item status labels ("Pending cancel", "Scheduled",
     * "Cancelled", "Complete"), so a bare label does not tell whether it is a task status or an
     * item status.
     */
    public static String TASK_STATUS_FOR_SCHEDULE = "Pending scheduling";
    
    public static String TASK_STATUS_FOR_RESCHEDULE = "Pending rescheduling";
    
    public static String TASK_STATUS_FOR_CANCEL = "Pending cancel";

    public static String TASK_STATUS_SCHEDULED = "Scheduled";
    
    public static String TASK_STATUS_SCHEDULED_WITH_ERRORS = "Scheduling completed with errors";
    
    public static String TASK_STATUS_CANCELLED = "Cancelled";
    
    /**
     * Task status IDs have their own numbering, and 3 here also means Host transmit running among
     * item IDs, so compare an ID only against fields of the same kind.
     */
    public static int TASK_STATUS_CANCELLED_ID = 7;
    
    public static String TASK_STATUS_CANCELLED_WITH_ERRORS = "Cancelled with errors";
    
    public static String TASK_STATUS_COMPLETE = "Complete";
    
    /**
     * The _PENDING variants append ",Repeating Task" to the base label, so the text holds a comma,
     * and splitting it on commas yields two parts.
     */
    public static String TASK_STATUS_COMPLETE_PENDING = "Complete,Repeating Task";
    
    public static int TASK_STATUS_COMPLETE_ID = 3;
    
    public static String TASK_STATUS_COMPLETED_WITH_ERRORS = "Completed with errors";

    public static String TASK_STATUS_COMPLETED_WITH_ERRORS_PENDING = "Completed with errors,Repeating Task";
    
    public static int TASK_STATUS_COMPLETED_WITH_ERRORS_ID = 4;
    
    public static String TASK_STATUS_PLANNING = "Planning";
    
    public static int TASK_STATUS_PLANNING_ID = 40;
    
    //For scheduling item status
    
    public static String ITEM_STATUS_FOR_CANCEL = "Pending cancel";
    
    /**
     * Item status IDs lie between 1 and 23 and no two are equal, so each item ID maps back to
     * exactly one label below.
     */
    public static int ITEM_STATUS_FOR_CANCEL_ID = 18;
    
    public static String ITEM_STATUS_SCHEDULED = "Scheduled";
    
    public static int ITEM_STATUS_SCHEDULED_ID = 1;
    
    public static String ITEM_STATUS_SCHEDULING_FAILED= "Scheduling failed";
    
    public static int ITEM_STATUS_SCHEDULING_FAILED_ID = 17;
    
    public static String ITEM_STATUS_CANCELLED = "Cancelled";
    
    public static int ITEM_STATUS_CANCELLED_ID = 13;
    
    public static String ITEM_STATUS_CANCEL_FAILED = "Cancel failed";
    
    public static int ITEM_STATUS_CANCEL_FAILED_ID = 14;
    
    public static String ITEM_STATUS_EDIT_FAILED = "Edit failed";
    
    public static int ITEM_STATUS_EDIT_FAILED_ID = 15;
    
    public static String ITEM_STATUS_TRANSMIT_RUNNING = "Transmit running";
    
    public static int ITEM_STATUS_TRANSMIT_RUNNING_ID = 2;
    
    public static String ITEM_STATUS_HOST_TRANSMIT_RUNNING = "Host transmit running";
    
    public static int ITEM_STATUS_HOST_TRANSMIT_RUNNING_ID = 3;
    
    public static String ITEM_STATUS_REMOTE_TRANSMIT_RUNNING = "Remote transmit running";
    
    public static int ITEM_STATUS_REMOTE_TRANSMIT_RUNNING_ID = 4;
    
    public static String ITEM_STATUS_HOST_TRANSMIT_COMPLETE = "Host transmit complete";
    
    public static int ITEM_STATUS_HOST_TRANSMIT_COMPLETE_ID = 6;
    
    public static String ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE = "Remote transmit complete";
    
    public static int ITEM_STATUS_REMOTE_TRANSMIT_COMPLETE_ID = 7;

    public static String ITEM_STATUS_TRANSMIT_COMPLETE = "Transmit complete";
    
    public static int ITEM_STATUS_TRANSMIT_COMPLETE_ID = 5;

    public static String ITEM_STATUS_PROM_UPDATE_COMPLETE = "PROM update complete";
    
    public static int ITEM_STATUS_PROM_UPDATE_COMPLETE_ID = 19;
    
    public static String ITEM_STATUS_REBOOTING_IMMEDIATELY = "Rebooting immediately";
    
    public static int ITEM_STATUS_REBOOTING_IMMEDIATELY_ID = 22;
    
    public static String ITEM_STATUS_REBOOTING = "Rebooting";
    
    public static int ITEM_STATUS_REBOOTING_ID = 8;
    
    public static String ITEM_STATUS_REBOOT_SENT = "Reboot sent";
    
    public static int ITEM_STATUS_REBOOT_SENT_ID = 20;

    public static String ITEM_STATUS_COMPLETE = "Complete";
    
    public static int ITEM_STATUS_COMPLETE_ID = 12;
    
    public static String ITEM_STATUS_SCHEDULE_TIMEOUT = "Schedule timeout";
    
    public static int ITEM_STATUS_SCHEDULE_TIMEOUT_ID = 16;

    public static String ITEM_STATUS_ERROR = "Error";
    
    public static int ITEM_STATUS_ERROR_ID = 11;
    
    public static String ITEM_STATUS_STARTED = "Started";
    
    public static int ITEM_STATUS_STARTED_ID = 21;
    
    public static String ITEM_STATUS_CFG_UPDATE_COMPLETE = "Configuration update complete";
    
    public static int ITEM_STATUS_CFG_UPDATE_COMPLETE_ID = 23;

    
    /**
     * The repeat codes run from 0 to 4, and NO_REPEAT is 0, so a zeroed or default int reads as no
     * repetition.
     */
    public static int NO_REPEAT = 0;
    
    public static int REPEAT_JOB_DAILY = 1;
    
    public static int REPEAT_JOB_WEEKLY = 2;
    
    public static int REPEAT_JOB_MONTHLY = 3;

    public static int REPEAT_JOB_QUARTERLY = 4;

    /**
     * The reboot modes start at 1, so a value of 0 matches none of them.
     */
    public static int REBOOT_AUTOMATIC = 1;

    public static int REBOOT_MANUAL = 2;
    
    public static int REBOOT_DELAY = 3;
    
    public static int REBOOT_SCHEDULED = 4;
    
    /**
     * HOST_AND_REMOTE_UMA's value 3 equals ONLY_HOST_UMA | ONLY_REMOTE_UMA, that is 1 | 2.
     */
    public static final int DIRECT_UPDATE = 0;
    
    public static final int ONLY_HOST_UMA = 1;
    
    public static final int ONLY_REMOTE_UMA = 2;
    
    public static final int HOST_AND_REMOTE_UMA = 3;
    
    /**
     * These wait states reuse values from other sets here (REBOOT_AUTOMATIC is also 1), so the
     * value alone does not show which set it belongs to.
     */
    public static int WAIT_FOR_PROM_UPGRADE = 1;

    public static int WAIT_FOR_REBOOT_COMPLETE = 2;

    /**
     * A larger number ranks higher, from 10 for the highest down to 1 for the lowest, and the
     * values 2, 4, 6, 8 and 9 have no name.
     */
    public static int PRIORITY_HIGHEST = 10;
    public static int PRIORITY_HIGH = 7;
    public static int PRIORITY_MEDIUM = 5;
    public static int PRIORITY_LOW = 3;
    public static int PRIORITY_LOWEST = 1;
}
