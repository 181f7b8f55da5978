/*
 * Runs an inbox delete through MemberWebService on its own thread. Type 1 deletes the fragment's
 * selectedMessageId and posts nothing. Any other type passes "all", then posts 0 to
 * clearResultHandler when the service returns the string "true" and 1 otherwise.
 */
package nornezo.android.tools.pager;

import nornezo.android.data.MemberWebService;

class DeleteMessagesThread extends Thread implements Runnable {
    final InMessageFragment fragment;

    public DeleteMessagesThread(InMessageFragment fragment,int deleteType){
        this.fragment = fragment;
        this.deleteType = deleteType;
    }

    /**
     * Only the value 1 selects a single-message delete; every other value takes the clear-all
     * branch.
     */
    private int deleteType;


    @Override
    public void run() {
        if(deleteType == 1){
            new MemberWebService(fragment.inflater.getContext()).DeleteInboxMessageInfo(String.valueOf(fragment.selectedMessageId));
        }else{
            if(new MemberWebService(fragment.inflater.getContext()).DeleteInboxMessageInfo("all").equals("true")){
                fragment.clearResultHandler.sendEmptyMessage(0);
            }else{
                fragment.clearResultHandler.sendEmptyMessage(1);
            }
        }
    }
}
